/*
 * getItem delegates to the activity's createFragment, which also caches the fragment in its
 * TabInfo. The page count is the activity's tab list size, so the tabs must be filled before this
 * adapter is set.
 */
package so.contacts.hub.ui.yellowpage.tag;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The tabs' pages: each tab's fragment, made when its page is first needed.
 */
class TabPagerAdapter extends FragmentPagerAdapter {
    final YellowPageIndicatorFragmentActivity activity;

    TabPagerAdapter(YellowPageIndicatorFragmentActivity activity) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.createFragment(position);
    }

    @Override
    public int getCount() {
        return activity.tabs.size();
    }
}
