/*
 * Serves the order form's message codes: 8193 shows a "submitting" progress dialog, 8194 dismisses
 * it, and 8195 fills the phone field from a contact picked from the phone book.
 * SubmitHotelOrderTask sends 8193 and 8194 around the order submission.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import so.contacts.hub.R;
import so.contacts.hub.account.UserHabitManager;
import so.contacts.hub.util.ActionDispatcher;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.widget.ProgressDialog;

class HotelOrderHandler extends Handler {
    final YellowPageHotelOrderActivity activity;

    HotelOrderHandler(YellowPageHotelOrderActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 8193:
            // Created once, on first use, and reused by later 8193 messages.
            if (activity.mProgressDialog == null) {
                activity.mProgressDialog = new ProgressDialog(activity);
                activity.mProgressDialog.setMessage(activity.getString(R.string.hotel_order_submitting));
            }
            activity.mProgressDialog.show();
            break;
        case 8194:
            if (activity.mProgressDialog != null && activity.mProgressDialog.isShowing())
                activity.mProgressDialog.dismiss();
            break;
        case 8195:
            // 从电话簿中选择联系人
            Bundle bundle = msg.getData();
            if (bundle != null) {
                // The bundle carries the number under "PhoneNum"; an empty or missing number
                // leaves the field unchanged.
                String phoneNum = bundle.getString("PhoneNum");
                String nickName = bundle.getString("ContactName");
                if (!TextUtils.isEmpty(phoneNum)) {
                    phoneNum = ActionDispatcher.formatPhoneNumber(phoneNum, activity);
                    DebugLog.logInfo("YellowPageHotelOrderActivity",
                            "select contact phonenum: " + phoneNum);
                    // After formatting, anything past 11 characters is cut off. A 13-character
                    // number keeps its first 11, and the cursor goes to position 11.
                    int length = phoneNum.length();
                    if (length > 11) {
                        phoneNum = phoneNum.substring(0, 11);
                        length = 11;
                    }
                    activity.mPhoneEdit.setText(phoneNum);
                    activity.mPhoneEdit.setSelection(length);

                    // After the cut the length is at most 11, so the number is saved as a habit
                    // only when it is exactly 11 characters long.
                    if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() >= 11) {
                        UserHabitManager.getInstance().saveMobileHabit(phoneNum, false);
                    }

                }
            }
            break;
        }
    }
}
