/*
 * Receives the outcome of an asynchronous request: a parsed response, or a failure with no
 * details.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.api;

import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiBaseResponse;

public interface ResponseCallback {

    public void onSuccess(KuaidiBaseResponse response);

    public void onFailure();

}
