/*
 * Shows, hides or refreshes parts of the hotel pay screen according to the message code it
 * receives, reading and writing the activity's fields directly. It creates the activity's progress
 * dialog on the first show and reuses it afterwards, dismisses it, or rewrites the summary text
 * from the selected year and month.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.os.Handler;
import android.os.Message;

import so.contacts.hub.R;
import so.contacts.hub.widget.ProgressDialog;

/**
 * 处理进度框的显示、关闭及摘要文字的刷新
 */
class HotelPayHandler extends Handler
{
    final YellowPageHotelPayActivity activity;

    HotelPayHandler(YellowPageHotelPayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Codes other than the three handled here are ignored without any effect.
        switch (msg.what)
        {
        case 8193:
            // The dialog is built only once and kept on the activity, so repeated show messages
            // reuse one dialog instead of stacking new ones.
            if (activity.progressDialog == null)
            {
                activity.progressDialog = new ProgressDialog(activity);
                activity.progressDialog.setMessage(activity.getString(R.string.params_err_ing));
            }
            activity.progressDialog.show();
            break;
        case 8194:
            // The guard makes a dismiss harmless when no dialog was ever created or the dialog is
            // already hidden.
            if (activity.progressDialog != null && activity.progressDialog.isShowing())
            {
                activity.progressDialog.dismiss();
            }
            break;
        case 8195:
            activity.summaryText.setText(YellowPageHotelPayActivity.formatSummary(activity.selectedYear,
                    activity.selectedMonth));
            break;
        }
    }
}
