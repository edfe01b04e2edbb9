/*
 * Stand-in for the mdroid utility library (com.mdroid.core.util): only the members the app calls.
 * Reads the device id from the telephony service.
 */
package com.mdroid.core.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtil {

    /** The phone's IMEI as the telephony service gives it, or "" when it gives none. */
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String id = tm == null ? null : tm.getDeviceId();
        return id == null ? "" : id;
    }
}
