/*
 * Passes the pager's page selection to the activity's onTabSelected, which highlights the tab and
 * hands the page's fragment to the subclass.
 */
package so.contacts.hub.ui.yellowpage.tag;

import android.support.v4.view.ViewPager;

/**
 * Swiping to a page selects its tab.
 */
class TabPageListener extends ViewPager.SimpleOnPageChangeListener {
    final YellowPageIndicatorFragmentActivity activity;

    TabPageListener(YellowPageIndicatorFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.onTabSelected(position);
    }
}
