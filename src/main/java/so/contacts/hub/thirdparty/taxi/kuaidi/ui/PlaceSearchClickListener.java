/*
 * Opens place search for the destination only when the device is online and a pickup address is
 * known. Otherwise it shows a toast saying which condition failed.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import so.contacts.hub.R;
import so.contacts.hub.ui.yellowpage.SearchPlaceActivity;
import so.contacts.hub.util.NetworkUtil;
import so.contacts.hub.util.ToastUtil;

class PlaceSearchClickListener implements View.OnClickListener {
    final KuaidiHomeFragment fragment;

    PlaceSearchClickListener(KuaidiHomeFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtil.isNetworkAvailable(this.fragment.context)) {
            ToastUtil.showToast(this.fragment.context, R.string.feedback_no_network);
        } else if (this.fragment.centerMarker == null || TextUtils.isEmpty(this.fragment.centerMarker.getTitle())) {
            ToastUtil.showToast(this.fragment.context, R.string.taxi_kuaidi_pickup_unlocated);
        } else {
            Intent intent = new Intent(this.fragment.context, SearchPlaceActivity.class);
            intent.putExtra("city", this.fragment.city);
            intent.putExtra("functionType", 2);
            // functionType 2 selects the search mode passed to SearchPlaceActivity. Request code 2
            // identifies this result in the fragment's onActivityResult.
            this.fragment.startActivityForResult(intent, 2);
        }
    }
}
