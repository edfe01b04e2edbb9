/*
 * JSON request for the version check. handleResponse keeps the parsed UpdateInfo, and
 * dismissLoading passes it to the listener's onMethodEnd. If no response was handled first, result
 * is still null and the listeners treat the check as failed.
 */
package so.contacts.hub.util;

import android.content.Context;

import so.contacts.hub.parser.JsonRequest;
import so.contacts.hub.widget.CommEmptyView;

class VersionRequest extends JsonRequest<UpdateInfo> {

    final VersionCheckThread thread;
    private final MethodTraceListener callback;
    private UpdateInfo result;
    
    VersionRequest(VersionCheckThread thread, String url,
            String jsonData, Class respClass, Context context,
            CommEmptyView commEmptyView, MethodTraceListener callback) {
        super(url, jsonData, respClass, context, commEmptyView);
        this.thread = thread;
        this.callback = callback;
    }

    @Override
    public boolean handleResponse(UpdateInfo resp) {
        result = resp;
        return true;
    }
    
    @Override
    public void dismissLoading() {
        if (callback != null) {
            callback.onMethodEnd(result);
        }
    }
    
    @Override
    public int getRetryCount() {
        return 2;
    }
    
}
