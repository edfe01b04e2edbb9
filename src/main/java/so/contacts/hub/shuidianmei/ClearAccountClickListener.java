/*
 * Empties the fee screen's account field on click; setText notifies the field's text-change
 * listeners just as typing would.
 */
package so.contacts.hub.shuidianmei;

import android.view.View;

class ClearAccountClickListener implements View.OnClickListener {

    final WaterFeeFragment fragment;

    ClearAccountClickListener(WaterFeeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.accountEdit.setText("");
    }
}
