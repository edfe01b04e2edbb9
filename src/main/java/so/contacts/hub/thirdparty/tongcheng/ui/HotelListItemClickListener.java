/*
 * Applies a choice from one of the hotel list filter popups and reloads the list. mSelectType
 * picks the filter: 1 county, 2 star type, 3 price, 4 sort order. Each filter stores the chosen
 * position in its own index field and shows the label on its filter text, and position 0 resets it
 * to the default label and index 0. A valid choice dismisses the popup and calls reloadHotelList;
 * an out-of-range position returns without either.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import so.contacts.hub.R;
import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.util.NetworkUtil;

class HotelListItemClickListener implements OnItemClickListener {
    final YellowPageHotelListActivity activity;

    HotelListItemClickListener(YellowPageHotelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 当前网络没有连接
        if (! NetworkUtil.isNetworkAvailable(activity)) {
            CommonUtils.showToast(activity, R.string.feedback_no_network, false);
            return ;
        }

        if (activity.mSelectType == 1) {
            if (position == 0) {
                activity.mLocationText.setText(R.string.hotel_filter_location);
                // Index 0 matches the "any county" entry that CountyListTask places at the head of
                // mCountyNames.
                activity.mLocationIndex = 0;
            } else {
                // Guards against positions beyond the county names. With three counties loaded the
                // list has four names, so position 4 returns early.
                if (position > activity.mCountyNames.size() - 1) {
                    return;
                }
                String content = activity.mCountyNames.get(position);
                activity.mLocationText.setText(content);
                activity.mLocationIndex = position;
            }
        } else if (activity.mSelectType == 2) {
            if (position == 0) {
                activity.mTypeText.setText(R.string.hotel_filter_star);
                activity.mTypeIndex = 0;
            } else {
                // Same bound as for counties, checked against the type label array.
                if (position > activity.mTypeItems.length - 1) {
                    return;
                }
                activity.mTypeText.setText(activity.mTypeItems[position]);
                activity.mTypeIndex = position;
            }
        } else if (activity.mSelectType == 3) {
            if (position == 0) {
                activity.mPriceText.setText(R.string.hotel_filter_price);
                activity.mPriceIndex = 0;
            } else {
                if (position > activity.mPriceItems.length - 1) {
                    return;
                }

                activity.mPriceText.setText(activity.mPriceItems[position]);
                activity.mPriceIndex = position;
            }
        } else if (activity.mSelectType == 4) {
            if (position == 0) {
                activity.mBrandText.setText(R.string.hotel_filter_sort);
                activity.mBrandIndex = 0;
            } else {
                if (position > activity.mBrandItems.length - 1) {
                    return;
                }

                // the last item needs a known location
                if (activity.mLatitude == 0 && position == activity.mBrandItems.length - 1) {
                    CommonUtils.showToast(activity, R.string.hotel_sort_needs_location,
                            false);
                    if (activity.mPopupWindow != null) {
                        activity.mPopupWindow.dismiss();
                    }
                    return;
                } else {
                    activity.mBrandText.setText(activity.mBrandItems[position]);
                    activity.mBrandIndex = position;
                }
            }
        }
        if (activity.mPopupWindow != null) {
            activity.mPopupWindow.dismiss();
        }
        // Runs after the index change above, so the reload sees the new filter values.
        activity.reloadHotelList();
    }
}
