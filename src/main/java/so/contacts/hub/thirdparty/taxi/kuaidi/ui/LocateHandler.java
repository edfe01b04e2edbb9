/*
 * Runs UI work for the home fragment from messages sent by its callbacks and worker handler.
 * Message 1 starts an async reverse geocode of the centre marker. Messages 2 and 3 show toasts
 * from a resource id or a String. Message 5 draws the markers for fragment.drivers. Any other code
 * is ignored.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.os.Handler;
import android.os.Message;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeQuery;

import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.util.ToastUtil;

class LocateHandler extends Handler {
    final KuaidiHomeFragment fragment;

    LocateHandler(KuaidiHomeFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null) {
            switch (msg.what) {
                case 1:
                    // Without a centre marker there is no point to geocode, so the request is
                    // skipped.
                    if (this.fragment.centerMarker != null) {
                        LatLonPoint point = new LatLonPoint(this.fragment.centerMarker.getPosition().latitude, this.fragment.centerMarker.getPosition().longitude);
                        // AMap's RegeocodeQuery takes a search radius (1.0) and a coordinate type.
                        // Results arrive later through the geocode search's listener, not here.
                        this.fragment.geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(point, 1.0f, "autonavi"));
                        return;
                    }
                    return;
                case 2:
                    ToastUtil.showToast(this.fragment.context, msg.arg1);
                    return;
                case 3:
                    ToastUtil.showToast(this.fragment.context, (String) msg.obj);
                    return;
                case 5:
                    // TaxiQueryHandler fills fragment.drivers before sending 5. An empty or null
                    // list draws nothing.
                    if (!CommonUtils.isEmpty(this.fragment.drivers)) {
                        this.fragment.addDriverMarkers(this.fragment.drivers);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
