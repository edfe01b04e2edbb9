/*
 * Runs the blocking network calls for a received order on the looper passed in, then reports to
 * the activity's main handler. Message 1 fetches the driver's position and stores it on
 * activity.driver. Message 3 sends a cancel for the order. Both read orderId and orderNo from the
 * activity, and each posts a result code back to the main handler when it exists.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import so.contacts.hub.thirdparty.taxi.kuaidi.api.KuaidiApi;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.KuaidiDrivers;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.request.KuaidiCommentRequest;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.request.KuaidiGetDriverPosRequest;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiCommentResponse;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiGetDriverPosResponse;

class OrderPollHandler extends Handler {
    final DriverReceivedOrderActivity activity;

    public OrderPollHandler(DriverReceivedOrderActivity activity2, Looper looper) {
        // The looper decides the thread. requestSync blocks, so this is meant to be a worker
        // looper rather than the main one.
        super(looper);
        this.activity = activity2;
    }

    @Override
    public void handleMessage(Message msg) {
        Message m;
        switch (msg.what) {
            case 1:
                KuaidiGetDriverPosRequest request = new KuaidiGetDriverPosRequest();
                request.setOrderId(this.activity.orderId);
                request.setPmob(this.activity.orderNo);
                KuaidiGetDriverPosResponse response = (KuaidiGetDriverPosResponse) KuaidiApi.requestSync(request);
                if (response != null && response.err_code == 0) {
                    // The driver object is created lazily, so the first successful poll works even
                    // before any driver was set.
                    if (this.activity.driver == null) {
                        this.activity.driver = new KuaidiDrivers();
                    }
                    this.activity.driver.setLat(response.lat);
                    this.activity.driver.setLng(response.lng);
                }
                // Message 2 is posted whether or not the request succeeded, so the main handler
                // hears back from every poll. On failure the last known coordinates stay as they
                // were.
                if (this.activity.mainHandler != null) {
                    m = this.activity.mainHandler.obtainMessage();
                    m.what = 2;
                    this.activity.mainHandler.sendMessage(m);
                    return;
                }
                return;
            case 3:
                KuaidiCommentRequest cancelRequest = new KuaidiCommentRequest();
                cancelRequest.setOrderId(this.activity.orderId);
                cancelRequest.setPmob(this.activity.orderNo);
                // Comment code 3 is the value this request uses to cancel the order.
                cancelRequest.setComment(3);
                KuaidiCommentResponse cancelOrderResponse = (KuaidiCommentResponse) KuaidiApi.requestSync(cancelRequest);
                // A null response or a nonzero err_code reports 5, and success reports 4. If the
                // main handler is null, the result is dropped.
                if (cancelOrderResponse == null || cancelOrderResponse.err_code != 0) {
                    if (this.activity.mainHandler != null) {
                        m = this.activity.mainHandler.obtainMessage();
                        m.what = 5;
                        this.activity.mainHandler.sendMessage(m);
                        return;
                    }
                    return;
                } else if (this.activity.mainHandler != null) {
                    m = this.activity.mainHandler.obtainMessage();
                    m.what = 4;
                    this.activity.mainHandler.sendMessage(m);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
