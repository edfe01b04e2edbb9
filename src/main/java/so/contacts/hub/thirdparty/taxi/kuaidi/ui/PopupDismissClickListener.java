/*
 * Dismisses the fragment's popup on click, only when one exists and is showing.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
    final KuaidiHomeFragment fragment;

    PopupDismissClickListener(KuaidiHomeFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.popupWindow != null && this.fragment.popupWindow.isShowing()) {
            this.fragment.popupWindow.dismiss();
        }
    }
}
