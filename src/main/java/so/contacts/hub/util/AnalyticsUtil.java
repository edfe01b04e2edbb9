/*
 * Records a named usage event: writes it to the debug log under this class's tag, then hands it to
 * the analytics library's MobclickAgent.
 */
package so.contacts.hub.util;

import android.content.Context;

import com.dratavia.analytics.MobclickAgent;

/**
 * Usage events: each is named by an id such as "cnt_home_more_content".
 */
public class AnalyticsUtil {

    private static final String TAG = "AnalyticsUtil";

    public static void onEvent(Context context, String eventId) {
        DebugLog.logInfo(TAG, "event " + eventId);
        MobclickAgent.onEvent(context, eventId);
    }
}
