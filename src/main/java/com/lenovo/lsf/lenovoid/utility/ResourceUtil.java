/*
 * Looks resource ids up by name at run time in the host app's package, e.g. type "string" with
 * name "get_appkey_error"; callers must handle 0 for a missing name.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;

/**
 * Finds the SDK's resources by type and name in the app's package, so the SDK needs no R class.
 */
public final class ResourceUtil {

    /**
     * Returns 0 when no resource of that type has the name.
     */
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
