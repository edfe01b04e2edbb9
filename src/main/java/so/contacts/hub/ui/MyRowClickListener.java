/*
 * Starts the screen class it was built with, using the fragment's host activity as context, so one
 * class serves every row that only opens a screen.
 */
package so.contacts.hub.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the screen of a row of the "my" page: personal information, orders, vouchers, activity
 * history or the reminder settings.
 */
class MyRowClickListener implements View.OnClickListener {
    final YellowPageFragment fragment;
    final Class<?> screen;

    MyRowClickListener(YellowPageFragment fragment, Class<?> screen) {
        this.fragment = fragment;
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), screen));
    }
}
