/*
 * Passes the index of each newly selected stills page to the activity's showIndex. ViewPager calls
 * onPageSelected for swipes and for setCurrentItem alike.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.support.v4.view.ViewPager;

/**
 * Turning to a still shows its number and description.
 */
class StillsPageListener extends ViewPager.SimpleOnPageChangeListener {
    final MovieStillsShowActivity activity;

    StillsPageListener(MovieStillsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.showIndex(position);
    }
}
