/*
 * Makes one pass over the waiting reports on its own thread. Each stored value is parsed as a JSON
 * object and posted synchronously to the report server. The key is removed only when the answer
 * carries ret_code "0000"; other reports stay for a later pass. finished turns true when the pass
 * ends, and a caller can poll it through isFinished.
 */
package so.contacts.hub.msgcenter.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.Map;

import so.contacts.hub.core.Config;
import so.contacts.hub.net.PTHTTP;
import so.contacts.hub.util.DebugLog;

/**
 * Sends the waiting message reports to the report server, one POST each; a report the server
 * takes (ret_code "0000") is dropped, the others wait for the next cycle.
 */
public class MsgReportThread extends Thread {

    private static final String TAG = "MsgReportThread";
    static final String REPORT_URL = "http://msgreport.hub-service.example/report";

    private final Context context;
    /**
     * volatile so another thread polling isFinished sees the write made at the end of run.
     */
    private volatile boolean finished;

    public MsgReportThread(Context context, Handler handler) {
        this.context = context;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        SharedPreferences prefs = MsgReportStore.prefs(context);
        // Reports go one at a time, and each waits for its answer before the next is sent.
        for (Map.Entry<String, ?> report : prefs.getAll().entrySet()) {
            String answer = PTHTTP.getInstance().post(REPORT_URL,
                    Config.mGson.fromJson(String.valueOf(report.getValue()), JsonObject.class));
            if (isTaken(answer)) {
                // commit writes at once, so a report the server accepted is gone even if the
                // thread stops on a later entry.
                prefs.edit().remove(report.getKey()).commit();
            } else {
                DebugLog.logError(TAG, "report " + report.getKey() + " kept: " + answer);
            }
        }
        finished = true;
    }

    private static boolean isTaken(String answer) {
        try {
            // A null answer, a non-JSON answer, a missing ret_code or any other code all count as
            // not accepted, so the report is kept.
            JsonObject json = answer == null ? null : Config.mGson.fromJson(answer, JsonObject.class);
            return json != null && json.has("ret_code") && "0000".equals(json.get("ret_code").getAsString());
        } catch (JsonParseException e) {
            return false;
        }
    }
}
