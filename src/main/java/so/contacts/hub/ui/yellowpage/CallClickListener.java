/*
 * Dials its one number through ActionDispatcher.callPhone with the tapped view's context, so no
 * activity reference is held.
 */
package so.contacts.hub.ui.yellowpage;

import android.view.View;

import so.contacts.hub.util.ActionDispatcher;

/**
 * Dials one of a shop's numbers.
 */
class CallClickListener implements View.OnClickListener {

    private final String number;

    CallClickListener(String number) {
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        ActionDispatcher.callPhone(v.getContext(), number);
    }
}
