/*
 * Stateless static checks used around sign-in: whether an installed authenticator handles the
 * account type, the one-key attempt counter in system settings, an e-mail shape test, the server's
 * error convention, and an MD5 hex digest. Each reads its input or a system service afresh on
 * every call.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;

/**
 * Account checks shared by the sign-in screens and token paths.
 */
public final class AccountUtil {

    /**
     * Whether a sign-in app on the device offers Lenovo ID accounts ("com.lenovo.lsf.account");
     * then the SDK asks the device's account manager, otherwise it signs in itself.
     */
    public static boolean isSystemAccountSupported(Context context) {
        for (AuthenticatorDescription type : AccountManager.get(context).getAuthenticatorTypes()) {
            if ("com.lenovo.lsf.account".equals(type.type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The Settings.System counter of one-key login attempts.
     */
    public static String getCounterKey() {
        return "lenovoid_onekey_login_count";
    }

    public static int getOneKeyLoginCount(Context context) {
        return Settings.System.getInt(context.getContentResolver(), getCounterKey(), 0);
    }

    public static boolean isEmail(String account) {
        return account != null && account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /**
     * A missing result or a USS code is an error.
     */
    public static boolean isError(String result) {
        return result == null || result.startsWith("USS");
    }

    /**
     * Lower-case hex MD5 of the bytes, e.g. of the app's signing certificate.
     */
    public static String digest(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // Masking to 0–255 and printing with %02x gives two digits per byte, so byte 0x0a
                // becomes "0a" and the 16-byte MD5 yields 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
