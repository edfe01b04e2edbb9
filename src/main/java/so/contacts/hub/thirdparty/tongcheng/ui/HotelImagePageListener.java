/*
 * Keeps the activity's one-based currentPage and the page indicator text in step with the image
 * pager. onPageSelected receives a zero-based index, so selecting index 2 stores 3 and, with five
 * images, formats hotel_detail_page_tip with 3 and 5. The indicator is left unchanged while
 * imagePagerAdapter is null.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.support.v4.view.ViewPager;

import so.contacts.hub.R;

class HotelImagePageListener implements ViewPager.OnPageChangeListener {
    final YellowPageHotelDetailActivity activity;

    HotelImagePageListener(YellowPageHotelDetailActivity yellowpagehoteldetailactivity) {
        activity = yellowpagehoteldetailactivity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int i) {
        activity.currentPage = i + 1;
        if (activity.imagePagerAdapter != null)
            activity.pageIndicator.setText(activity.getResources().getString(
                    R.string.hotel_detail_page_tip, new Object[]{
                            Integer.valueOf(activity.currentPage),
                            Integer.valueOf(activity.imagePagerAdapter.getCount())
                    }));
    }
}
