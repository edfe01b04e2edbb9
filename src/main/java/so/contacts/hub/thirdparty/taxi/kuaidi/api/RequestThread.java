/*
 * Worker thread that posts one request, parses the reply and reports the outcome to a
 * ResponseCallback.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.api;

import so.contacts.hub.thirdparty.taxi.kuaidi.bean.request.KuaidiBaseRequest;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiBaseResponse;
import so.contacts.hub.util.DebugLog;

class RequestThread extends Thread {

    /**
     * Both are fixed at construction; the request supplies the URL, the body and the parser.
     */
    private final ResponseCallback callback;
    private final KuaidiBaseRequest request;

    RequestThread(KuaidiBaseRequest request, ResponseCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        try {
            String gsonString = HttpHelper.post(request.getApiUrl(),
                    request.cutomizePostBody());
            DebugLog.logInfo("KuaidiUtils", gsonString);
            KuaidiBaseResponse result = request.getObject(gsonString);
            // A null parse result and any exception from posting or parsing both lead to
            // onFailure; callbacks run on this worker thread, not on the thread that started it.
            if (result != null) {
                callback.onSuccess(result);
            } else {
                callback.onFailure();
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure();
        }
    }

}
