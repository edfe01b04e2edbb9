/*
 * Owns the private msg_report preferences that MsgReportThread drains; getReportCount counts every
 * key, so any entry stored there counts as a waiting report.
 */
package so.contacts.hub.msgcenter.report;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Message reports waiting to be sent, kept in preferences: one JSON text per key.
 */
public class MsgReportStore {

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("msg_report", Context.MODE_PRIVATE);
    }

    public static int getReportCount(Context context) {
        return prefs(context).getAll().size();
    }
}
