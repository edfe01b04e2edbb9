/*
 * When the popup closes for any reason, copies the popup input's current text into the fragment's
 * address view.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.widget.EditText;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final EditText input;
    final KuaidiHomeFragment fragment;

    PopupDismissListener(KuaidiHomeFragment fragment2, EditText editText) {
        this.fragment = fragment2;
        this.input = editText;
    }

    @Override
    public void onDismiss() {
        this.fragment.addressView.setText(this.input.getText());
    }
}
