/*
 * Passes a click on the commit button to WaterFeeFragment.commitOrder, which asks for login before
 * any order is sent.
 */
package so.contacts.hub.shuidianmei;

import android.view.View;

class CommitClickListener implements View.OnClickListener {

    final WaterFeeFragment fragment;

    CommitClickListener(WaterFeeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.commitOrder();
    }
}
