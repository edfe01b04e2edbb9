/*
 * Shows a charge provider's name and its phone numbers, each of which places a call when tapped.
 * onCreate reads a JSON string from the "CpInfoParams" extra, or else from the stored service
 * entry with id 61, and pulls "provider" and "number" from its "charge" part into fields.
 * showCpInfo, an override of the base activity, later renders those fields. onCreate must run
 * first, since it fills the fields and finds the views that showCpInfo uses.
 */
package so.contacts.hub.ui.yellowpage;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.cms.bean.FunView;
import so.contacts.hub.core.Config;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.util.ActionDispatcher;

public class ChargeQuestionActivity extends BaseRemindActivity {

	private LinearLayout mPhoneLayout = null;
	private String mPhoneStr = null;
	private TextView providerNameTv;
	private String mProviderName = null;

	/**
	 * Ensures showCpInfo builds the number views only once; repeated calls would otherwise append
	 * duplicate rows.
	 */
	private boolean mHasInitCpInfo = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_question);

		TextView titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText(R.string.txt_charge_question);

		mPhoneLayout = (LinearLayout) findViewById(R.id.ll_phone_container);
		providerNameTv = (TextView) findViewById(R.id.tv_slogen);

		String cpInfoStr = getIntent().getStringExtra("CpInfoParams");
		try {
			// Fall back to the charge entry stored locally when no params were passed
			if (TextUtils.isEmpty(cpInfoStr)) {
				FunView view = Config.getDatabaseHelper().getCmsDataDao()
				        .getServiceById(61);
				if (view != null && view.getClick_action() != null) {
					cpInfoStr = view.getClick_action().getCp_info();
				}
			}
			if (!TextUtils.isEmpty(cpInfoStr)) {
				JSONObject cpInfoObj = new JSONObject(cpInfoStr);
				if (cpInfoObj != null) {
					// The "charge" value is parsed as a second JSON text. A missing key throws
					// JSONException, which is caught below and leaves the fields null.
					String chargeStr = cpInfoObj.getString("charge");
					JSONObject chargeObj = new JSONObject(chargeStr);

					mProviderName = chargeObj.getString("provider");
					mPhoneStr = chargeObj.getString("number");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void showCpInfo() {
		if (!mHasInitCpInfo) {
			mHasInitCpInfo = true;
			String[] phones = null;

			if (!TextUtils.isEmpty(mProviderName)) {
				providerNameTv.setText(mProviderName);
			}

			// With no number, the placeholder string is split and shown as a single clickable row.
			if (TextUtils.isEmpty(mPhoneStr))
				mPhoneStr = getString(R.string.txt_empty_phone);

			// Several numbers may be given, separated by ';'
			if (mPhoneStr.contains(";")) {
				// For example, "123;456" gives two rows, and "1;;2" gives three rows, the middle
				// one empty.
				phones = mPhoneStr.split(";");
			} else {
				phones = new String[] { mPhoneStr };
			}

			for (int i = 0; i < phones.length; i++) {
				TextView phonesTv = new TextView(this);
				phonesTv.setText((String) phones[i]);
				phonesTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				phonesTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The number is read back from the tapped view, so one listener shape
						// serves every row, and empty rows place no call.
						String numberStr = ((TextView) v).getText().toString();
						if (!TextUtils.isEmpty(numberStr)) {
							ActionDispatcher.callPhone(ChargeQuestionActivity.this, numberStr);
						}
					}
				});
				phonesTv.setTextColor(getResources().getColor(
				        R.color.common_item_bg_color));
				mPhoneLayout.addView(phonesTv, new LinearLayout.LayoutParams(
				        LinearLayout.LayoutParams.WRAP_CONTENT,
				        LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}
	}
}
