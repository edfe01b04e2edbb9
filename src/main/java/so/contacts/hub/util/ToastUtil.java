/*
 * Both forms forward to CommonUtils.showToast with false as the third argument; they differ only
 * in taking a resource id or a text.
 */
package so.contacts.hub.util;

import android.content.Context;

/**
 * Short toasts from a string resource or a text.
 */
public class ToastUtil {

    public static void showToast(Context context, int resId) {
        CommonUtils.showToast(context, resId, false);
    }

    public static void showToast(Context context, String msg) {
        CommonUtils.showToast(context, msg, false);
    }
}
