/*
 * Uses the tapped view's text as a phone number and places a call to it through
 * ActionDispatcher.callPhone.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import so.contacts.hub.util.ActionDispatcher;

class CopyTextClickListener implements View.OnClickListener {

	CopyTextClickListener(GameRechargeQuestionActivity activity) {
		this.activity = activity;
	}

	final GameRechargeQuestionActivity activity;

	@Override
	public void onClick(View v) {
		// The view must be a TextView. Empty text places no call.
		TextView textView = (TextView) v;
		String text = textView.getText().toString();
		if (!TextUtils.isEmpty(text)) {
			ActionDispatcher.callPhone(activity, text);
		}
	}

}
