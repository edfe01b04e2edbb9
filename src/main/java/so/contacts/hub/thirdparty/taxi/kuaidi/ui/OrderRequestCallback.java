/*
 * Receives the result of an order request for the home fragment. Success with err_code 0 opens the
 * wait-for-reply screen with the pickup, destination, order id and phone. A nonzero err_code or a
 * transport failure is turned into a toast message on the fragment's locate handler. Both paths
 * first dismiss the loading dialog, and do nothing once the activity is finishing.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.content.Intent;
import android.os.Message;

import so.contacts.hub.R;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.ApiConstants;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.KuaidiApi;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.ResponseCallback;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiBaseResponse;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiOrderResponse;
import so.contacts.hub.util.DebugLog;

class OrderRequestCallback implements ResponseCallback {
    final KuaidiHomeFragment fragment;
    private final String phone;

    OrderRequestCallback(KuaidiHomeFragment fragment2, String str) {
        this.fragment = fragment2;
        this.phone = str;
    }

    @Override
    public void onSuccess(KuaidiBaseResponse response) {
        // When the activity is finishing, the result is skipped so no dialog or activity is
        // touched on a closing screen.
        if (!this.fragment.activity.isFinishing()) {
            this.fragment.activity.dismissLoadingDialog();
            KuaidiOrderResponse kuaidiOrderResponse = (KuaidiOrderResponse) response;
            if (response.err_code == 0) {
                DebugLog.logDebug("KuaidiHomeFragment", "get !!!! getResponseString= " + kuaidiOrderResponse.orderId);
                Intent intent = new Intent(this.fragment.activity, TaxiWaitReplyActivity.class);
                intent.putExtra(ApiConstants.fromLat, this.fragment.currentLatLng.latitude);
                intent.putExtra(ApiConstants.fromLng, this.fragment.currentLatLng.longitude);
                // This reads centerMarker without a null check, so it relies on a located pickup
                // marker when the order was sent.
                intent.putExtra(ApiConstants.fromAddress, this.fragment.centerMarker.getTitle());
                intent.putExtra(ApiConstants.toAddress, this.fragment.getDestinationText());
                intent.putExtra(ApiConstants.orderId, kuaidiOrderResponse.orderId);
                intent.putExtra(ApiConstants.phoneNumber, this.phone);
                // Request code 7 is what the fragment's onActivityResult sees when the wait screen
                // returns.
                this.fragment.startActivityForResult(intent, 7);
                return;
            }
            Message msg = new Message();
            msg.what = 3;
            // what 3 carries a String in obj, matching LocateHandler's toast-from-text case.
            msg.obj = KuaidiApi.getErrorMessage(response.err_code);
            this.fragment.locateHandler.sendMessage(msg);
        }
    }

    @Override
    public void onFailure() {
        if (!this.fragment.activity.isFinishing()) {
            this.fragment.activity.dismissLoadingDialog();
            Message msg = new Message();
            msg.what = 2;
            // what 2 carries a string resource id in arg1, matching LocateHandler's
            // toast-from-resource case.
            msg.arg1 = R.string.feedback_failed;
            this.fragment.locateHandler.sendMessage(msg);
        }
    }
}
