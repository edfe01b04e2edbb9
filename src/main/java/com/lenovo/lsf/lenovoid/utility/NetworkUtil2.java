/*
 * Static device checks and cache writes for one-key login. A ready SIM and airplane mode being off
 * are the conditions for sending its SMS. The pending registration's id is kept under "onekey_id"
 * in "DataCache".
 */
package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lenovo.lsf.lenovoid.cache.CacheStore;

/**
 * Device checks for one-key login, which sends an SMS from the SIM, and its pending registration.
 */
public final class NetworkUtil2 {

    public static boolean isSimReady(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts; an absent, locked or unknown SIM gives false.
        return telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean isAirplaneModeOn(Context context) {
        // Any non-zero value means on; an unset setting reads as 0, which means off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Keeps the id of the registration whose SMS is being sent.
     */
    public static void saveOneKeyInfo(Context context, OneKeyInfo info) {
        CacheStore.saveValue(context, "DataCache", "onekey_id", info.getId(), null);
    }

    /**
     * Forgets the registration once its SMS could not be sent.
     */
    public static void clearOneKeyInfo(Context context, OneKeyInfo info) {
        // Writes null over the stored id.
        CacheStore.saveValue(context, "DataCache", "onekey_id", null, null);
    }
}
