/*
 * Handles the result of a captcha request started by the captcha login screen. On error it shows a
 * toast, re-enables and restores the get-code button and stops the countdown. On success it stores
 * the sender number that SmsReceiver matches against.
 */
package so.contacts.hub.account.ui;

import android.widget.Toast;

import so.contacts.hub.R;
import so.contacts.hub.account.ResultCallback;

/**
 * 验证码返回回调<BR>
 * 获取短信验证码回调
 * 1.获取短信验证码失败
 * 2.成功后，保存发送验证码的号码
 *
 */
class CaptchaCallback implements ResultCallback<String> {
    final LoginByCaptureActivity activity;

	CaptchaCallback(LoginByCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onError(int result) {
		Toast.makeText(activity, R.string.account_get_auth_code_fail, Toast.LENGTH_SHORT).show();
		activity.getCodeButton.setEnabled(true);
		activity.getCodeButton.getBackground().setAlpha(255);
		activity.getCodeButton.setText(activity.getString(R.string.account_get_auth_code));
		// Resetting to 60 and removing queued ticks lets the next request start a fresh countdown.
		activity.countdownSeconds = 60;
		if (activity.countdownHandler != null && activity.countdownHandler.hasMessages(1)) {
			activity.countdownHandler.removeMessages(1);
		}
	}

	@Override
	public void onSuccess(String senderNumber) {
		activity.senderNumber = senderNumber;
	}
};
