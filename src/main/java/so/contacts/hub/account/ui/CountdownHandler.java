/*
 * Runs the get-code button's countdown by posting message 1 back to itself once a second. Each
 * tick reads and decrements the activity's countdownSeconds, and the button is restored when the
 * count reaches zero.
 */
package so.contacts.hub.account.ui;

import android.os.Handler;
import android.os.Message;

import so.contacts.hub.R;

/**
 * 获取验证码按钮的60秒倒计时
 */
class CountdownHandler extends Handler {
    final LoginByCaptureActivity activity;

CountdownHandler(LoginByCaptureActivity activity) {
    this.activity = activity;
}

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (activity.countdownSeconds > 0) {
                    // The post-decrement displays the value before decrementing, so a count of 60
                    // shows 60 down to 1, and the reset branch runs on the next tick.
                    activity.getCodeButton.setText(new StringBuilder(
                            String.valueOf(activity.countdownSeconds--))
                            .append(activity.getString(R.string.account_get_auth_code_label))
                            .toString());
                    // Re-posting keeps a single chain of ticks going. The reset comes about 60
                    // seconds after the first tick.
                    this.sendEmptyMessageDelayed(1, 1000);
                } else {
                    activity.getCodeButton.setEnabled(true);
                    activity.getCodeButton.getBackground().setAlpha(255);
                    activity.getCodeButton.setText(activity.getString(R.string.account_get_auth_code));
                    activity.countdownSeconds = 60;
                    this.removeMessages(1);
                }
                break;

            default:
                break;
        }
    }


};
