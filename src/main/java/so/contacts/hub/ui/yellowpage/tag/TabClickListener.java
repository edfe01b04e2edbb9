/*
 * Holds the activity and a tab index. A tap moves the shared pager, and the pager's page-change
 * listener then updates the tab highlight.
 */
package so.contacts.hub.ui.yellowpage.tag;

import android.view.View;

/**
 * A tap on a tab's title shows its page.
 */
class TabClickListener implements View.OnClickListener {
    final YellowPageIndicatorFragmentActivity activity;
    final int position;

    TabClickListener(YellowPageIndicatorFragmentActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.pager.setCurrentItem(position);
    }
}
