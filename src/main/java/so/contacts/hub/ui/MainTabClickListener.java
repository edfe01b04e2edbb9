/*
 * Each tab view gets its own instance with a fixed index, 0 for services and 1 for my, which it
 * passes to selectTab.
 */
package so.contacts.hub.ui;

import android.view.View;

class MainTabClickListener implements View.OnClickListener {
    final YellowPageMainActivity activity;
    private final int tab;

    MainTabClickListener(YellowPageMainActivity activity, int tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        activity.selectTab(tab);
    }
}
