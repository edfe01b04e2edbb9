/*
 * Passes the input's current text to the fragment's checkCode on click.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.view.View;
import android.widget.EditText;

class SearchClickListener implements View.OnClickListener {
    private final EditText input;
    final KuaidiHomeFragment fragment;

    SearchClickListener(KuaidiHomeFragment fragment2, EditText editText) {
        this.fragment = fragment2;
        this.input = editText;
    }

    @Override
    public void onClick(View view) {
        this.fragment.checkCode(this.input.getEditableText().toString());
    }
}
