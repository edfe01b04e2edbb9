/*
 * Wraps Android AccountManager lookups for accounts of type com.lenovo.lsf.account and for
 * per-account user data. The type lookup picks the first account the manager returns. The read
 * helper falls back to that account when none is passed, so the first account of the type stands
 * for the signed-in user. Reads and writes catch every exception and turn it into a null value or
 * a false result.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.accounts.Account;
import android.content.Context;
import android.util.Log;

public final class AccountUtils {
    public static Account getAccountByType(Context context, String accountType) {
        android.accounts.AccountManager tabletAccountManager = android.accounts.AccountManager.get(context);
        Account[] accounts = tabletAccountManager.getAccountsByType(accountType);
        // With several accounts of the type the first in the manager's array wins; no account
        // gives null.
        if (accounts != null && accounts.length > 0) {
            return accounts[0];
        }
        return null;
    }

    public static String getUserData2(Context context, String key, Account account) {
        String result = null;
        try {
            // A null account is replaced by the first Lenovo-type account; any exception in the
            // lookup leaves result null.
            if (account == null) {
                account = getAccountByType(context, "com.lenovo.lsf.account");
            }
            android.accounts.AccountManager tabletAccountManager = android.accounts.AccountManager.get(context);
            result = tabletAccountManager.getUserData(account, key);
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean setUserData2(Context context, String key, String value, Account account) {
        boolean result = true;
        try {
            android.accounts.AccountManager tabletAccountManager = android.accounts.AccountManager.get(context);
            tabletAccountManager.setUserData(account, key, value);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public static Account getAccountByName(Context context, String account_name) {
        android.accounts.AccountManager tabletAccountManager = android.accounts.AccountManager.get(context);
        Account[] accounts = tabletAccountManager.getAccountsByType("com.lenovo.lsf.account");
        Log.d("UserAuthHelper", "getAccountByName:accounts.length ==" + accounts.length);

        // The comparison is exact and case-sensitive, and the first match wins.
        for (Account account : accounts) {
            if (account.name.equals(account_name)) {
                return account;
            }
        }
        return null;
    }
}
