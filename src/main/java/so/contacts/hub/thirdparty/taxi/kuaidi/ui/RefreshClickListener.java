/*
 * Delegates clicks to the fragment's requestOrder.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final KuaidiHomeFragment fragment;

    RefreshClickListener(KuaidiHomeFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onClick(View v) {
        this.fragment.requestOrder();
    }
}
