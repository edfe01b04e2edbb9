/*
 * Click listener whose onClick does nothing, leaving clicks on its view without effect.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final KuaidiHomeFragment fragment;

    NoopClickListener(KuaidiHomeFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onClick(View v) {
    }
}
