/*
 * Queries nearby taxis on the looper passed in and hands the result to the fragment's locate
 * handler. A successful response with drivers appends them to fragment.drivers and asks for
 * markers with 5. A nonzero err_code sends its error text with 3.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import so.contacts.hub.thirdparty.taxi.kuaidi.api.KuaidiApi;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.KuaidiDrivers;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.request.KuaidiQueryTaxiRequest;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiQueryTaxiResponse;
import so.contacts.hub.util.CommonUtils;

class TaxiQueryHandler extends Handler {
    final KuaidiHomeFragment fragment;

    public TaxiQueryHandler(KuaidiHomeFragment fragment2, Looper looper) {
        super(looper);
        this.fragment = fragment2;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                KuaidiQueryTaxiRequest request = new KuaidiQueryTaxiRequest();
                request.setLat(this.fragment.currentLatLng.latitude);
                request.setLng(this.fragment.currentLatLng.longitude);
                // The search is centred on fragment.currentLatLng with radius 3.
                request.setRadius(3);
                KuaidiQueryTaxiResponse response = (KuaidiQueryTaxiResponse) KuaidiApi.requestSync(request);
                if (response != null) {
                    Message _msg;
                    if (response.err_code == 0) {
                        if (!CommonUtils.isEmpty(response.drivers)) {
                            // Drivers are appended, not replaced, so the list grows across queries
                            // unless cleared elsewhere.
                            for (int i = 0; i < response.drivers.size(); i++) {
                                this.fragment.drivers.add((KuaidiDrivers) response.drivers.get(i));
                            }
                            this.fragment.locateHandler.sendEmptyMessage(5);
                            return;
                        }
                        // Success with no drivers sends nothing, so no markers are drawn and no
                        // toast is shown.
                        return;
                    }
                    _msg = new Message();
                    _msg.what = 3;
                    _msg.obj = KuaidiApi.getErrorMessage(response.err_code);
                    this.fragment.locateHandler.sendMessage(_msg);
                    return;
                }
                // A null response is dropped without notice.
                return;
            default:
                return;
        }
    }
}
