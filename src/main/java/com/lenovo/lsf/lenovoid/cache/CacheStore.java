/*
 * Every helper goes through getValue and saveValue, which choose the storage by the account
 * argument: with a device account the value goes to AccountManager user data, and without one it
 * goes to a private preferences file named "lenovoid_" plus the cache name. The typed helpers only
 * build composite keys by joining parts with "#", so the token for user U in realm R lives under
 * "U#R#authtoken" in "lenovoid_RealmData". Writes use commit, so they are on disk by the time the
 * call returns.
 */
package com.lenovo.lsf.lenovoid.cache;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The SDK's saved values, one preferences file per named cache: "DataCache" (the signed-in user
 * name, app keys), "TgtData" (ticket per user name), "LenovoUser", and the account, realm and token
 * data below. With a device account, a value is that account's user data "cache#key" instead.
 */
public final class CacheStore {
    private static final CacheStore instance = new CacheStore();

    public static CacheStore getInstance() {
        return instance;
    }

    public static String getValue(Context context, String cache, String key, Account account) {
        if (account != null) {
            // The user-data key joins the cache and the key, so the cache "DataCache" with the key
            // "UserName" becomes "DataCache#UserName".
            return AccountManager.get(context).getUserData(account, cache + "#" + key);
        }
        return prefs(context, cache).getString(key, null);
    }

    /**
     * A null value removes the entry.
     */
    public static void saveValue(Context context, String cache, String key, String value, Account account) {
        if (account != null) {
            AccountManager.get(context).setUserData(account, cache + "#" + key, value);
        } else if (value == null) {
            // commit writes synchronously, so a read right after a save sees the new value.
            prefs(context, cache).edit().remove(key).commit();
        } else {
            prefs(context, cache).edit().putString(key, value).commit();
        }
    }

    /**
     * The signed-in user names, or null when nobody has signed in here.
     */
    public static String[] getAccounts(Context context) {
        // Only one name is ever stored, so the array has at most one element.
        String name = getValue(context, "DataCache", "UserName", null);
        return name == null ? null : new String[] {name};
    }

    public static String getAccountData(Context context, String key, String name, Account account) {
        // The user name comes before the field key, so user U and key K are stored as "U#K".
        return getValue(context, "AccountData", name + "#" + key, account);
    }

    public static void setAccountData(Context context, String key, String name, String value, Account account) {
        saveValue(context, "AccountData", name + "#" + key, value, account);
    }

    /**
     * A value kept per user and realm: "authtoken", "authtokenTime", "authtokenTtl".
     */
    public static String getRealmData(Context context, String name, String realm, String key) {
        return getValue(context, "RealmData", name + "#" + realm + "#" + key, null);
    }

    public static void setRealmData(Context context, String name, String realm, String key, String value) {
        saveValue(context, "RealmData", name + "#" + realm + "#" + key, value, null);
    }

    public static String getUserIdByToken(Context context, String token) {
        // Token facts share one file and are told apart by suffix: "#Userid" holds the user id and
        // "#time" the issue time.
        return getValue(context, "TokenData", token + "#Userid", null);
    }

    public static void saveUserIdByToken(Context context, String token, String userId) {
        saveValue(context, "TokenData", token + "#Userid", userId, null);
    }

    public static void saveStIssuedTime(Context context, String token, String time) {
        saveValue(context, "TokenData", token + "#time", time, null);
    }

    /**
     * Forgets the token wherever a realm keeps it, and what was learnt about it.
     */
    public static void invalidateSt(Context context, String st) {
        if (st == null) {
            return;
        }
        SharedPreferences realms = prefs(context, "RealmData");
        // Each realm entry is checked by its value, not its key, because the token's user and
        // realm are not known here; every entry holding this token, whatever its field, is removed
        // with its own commit.
        for (Map.Entry<String, ?> entry : realms.getAll().entrySet()) {
            if (st.equals(entry.getValue())) {
                realms.edit().remove(entry.getKey()).commit();
            }
        }
        // Saving null removes these two entries through saveValue.
        saveUserIdByToken(context, st, null);
        saveStIssuedTime(context, st, null);
    }

    private static SharedPreferences prefs(Context context, String cache) {
        return context.getSharedPreferences("lenovoid_" + cache, Context.MODE_PRIVATE);
    }
}
