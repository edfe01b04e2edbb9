/*
 * Adapts an IResponse to a ResultCallback<String>: the reply text is parsed by the request that
 * made it, and the callback hears either the sender number or one of two error codes.
 */
package so.contacts.hub.account;

import so.contacts.hub.http.bean.CaptchaRequest;
import so.contacts.hub.http.bean.CaptchaResponse;
import so.contacts.hub.net.IResponse;

/**
 * The server's answer to a code request: the SMS sender's number, or 1002 (refused) or 1003 (no
 * answer).
 */
class CaptchaAnswer implements IResponse {

    private final CaptchaRequest request;
    private final ResultCallback<String> callback;

    CaptchaAnswer(CaptchaRequest request, ResultCallback<String> callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        // A reply that does not parse (null) goes to the 1002 branch like a refusal.
        CaptchaResponse resp = request.getObject(response);
        if (resp != null && resp.isSuccess()) {
            callback.onSuccess(resp.sender);
        } else {
            callback.onError(1002);
        }
    }

    @Override
    public void onFail(int error) {
        // The transport's own error code is dropped; callers only see 1003.
        callback.onError(1003);
    }
}
