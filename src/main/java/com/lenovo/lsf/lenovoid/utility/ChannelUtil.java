/*
 * Two values that describe the caller in requests: the calling app's package name and its current
 * language tag.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;

import java.util.Locale;

/**
 * Where a request comes from: the calling app and the user's language.
 */
public final class ChannelUtil {

    /**
     * The calling app's package, sent to the server as "source".
     */
    public static String getSource(Context context) {
        return context.getPackageName();
    }

    /**
     * The device language as language-COUNTRY, e.g. "zh-CN".
     */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // A locale without a country gives a trailing dash, e.g. "en-".
        return locale.getLanguage() + "-" + locale.getCountry();
    }
}
