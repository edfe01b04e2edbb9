/*
 * Handles a tap in the activity's option popup list. The activity's popupType decides whether the
 * tapped position becomes the first or the second selection and is shown in the matching text
 * view; the popup is then closed if it exists.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选项列表点击事件：记录选中项并关闭弹出框
 */
class HotelPayItemClickListener implements AdapterView.OnItemClickListener
{
    final YellowPageHotelPayActivity activity;

    HotelPayItemClickListener(YellowPageHotelPayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
    {
        // Any other popupType records nothing, but the popup is still closed below.
        if (activity.popupType == 1)
        {
            activity.firstSelectedIndex = arg2;
            // The tapped position is used directly as an index into the options array, so the list
            // must show these options in the same order.
            activity.firstOptionText.setText(activity.firstOptions[activity.firstSelectedIndex]);
        }
        else if (activity.popupType == 2)
        {
            activity.secondSelectedIndex = arg2;
            activity.secondOptionText.setText(activity.secondOptions[activity.secondSelectedIndex]);
        }
        if (activity.optionPopup != null)
        {
            activity.optionPopup.dismiss();
        }
    }
}
