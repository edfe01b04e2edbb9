/*
 * Form for posting a star rating and a text comment on the app given in the "appid" extra. Rating
 * changes go through ServiceCommentRatingListener back into updateRatingText, which shows a
 * matching label. The submit button calls submitComment, which checks login, rating and text
 * length before sending a ServiceCommentAddRequest. That request then reads appId, appName and
 * activityFrom from this activity to decide how to leave the screen after a successful post.
 */
package so.contacts.hub.open.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.account.ui.LoginByCaptureActivity;
import so.contacts.hub.account.AccountHelper;
import so.contacts.hub.open.core.OpenPlatformParams;
import so.contacts.hub.open.resp.EmptyResp;
import so.contacts.hub.parser.net.ParserTask;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.util.ToastUtil;

/**
 * 先注册成功之后，再评论。
 * 
 */
public class ServiceCommentAddActivity extends BaseRemindActivity implements
		OnClickListener {

	private EditText contentEdit;
	private RatingBar ratingBar;
	/**
	 * appId, appName and activityFrom are package-private because ServiceCommentAddRequest reads
	 * them to build the follow-up intent.
	 */
	long appId;
	String appName;
	/**
	 * ServiceIntroduceActivity passes its simple class name here, and ServiceCommentAddRequest
	 * compares against that name after a successful post.
	 */
	String activityFrom;

	private ParserTask<EmptyResp> commentAddRequest;

	private void readIntent() {
		Intent intent = getIntent();
		appId = intent.getLongExtra("appid", 0);
		appName = intent.getStringExtra("appname");
		activityFrom = intent.getStringExtra("activity_from"); 
		if (0 != appId) {
			initViews();
		} else {
			ToastUtil.showToast(this, R.string.open_no_appid);
			finish();
		}
	}

	/**
	 * Rounds the rating half up to whole stars and makes it zero-based: 3.5 gives (int) 4.0 - 1 =
	 * 3, and 0.4 gives (int) 0.9 - 1 = -1, which is clamped to 0. The modulo keeps the index
	 * inside the array when the bar allows more stars than there are labels.
	 */
	final void updateRatingText(TextView text, float rating, String[] ratingArr) {
		int index = (int) (rating + 0.5F) - 1;
		if (index < 0) {
			index = 0;
		}
		text.setText(ratingArr[index % ratingArr.length]);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dratavia_service_comment_add);
		readIntent();
	}

	private void initViews() {
		contentEdit = (EditText) findViewById(R.id.edit_comment);
		ratingBar = (RatingBar) findViewById(R.id.rating);
		TextView ratingText = (TextView) findViewById(R.id.rating_text);
		// The labels are loaded once here and handed to the listener, so each rating change does
		// not read resources again.
		final String[] ratingArr = getResources().getStringArray(
				R.array.dratavia_open_srvcomtadd_star_txts);
		ratingBar
				.setOnRatingBarChangeListener(new ServiceCommentRatingListener(this, ratingText, ratingArr));

		findViewById(R.id.btn_submit).setOnClickListener(this);

		setTitle(R.string.open_add_comment_title);

		TextView leftText = (TextView) findViewById(R.id.left_text);
		leftText.setVisibility(View.VISIBLE);
		leftText.setText(appName);
	}

	/**
	 * Without an account the login screen is opened, but this form stays open so the user can
	 * submit again after logging in.
	 */
	private void submitComment() {
		if (!AccountHelper.hasAccount()) {
			ToastUtil.showToast(this, R.string.open_login_first);
			startActivity(new Intent(this, LoginByCaptureActivity.class));
			return;
		}
		final String accName = AccountHelper.getAccName();
		// Converts stars to a 0–100 score: 5 stars give 100 and 0.5 gives 10, while 0 means the
		// user has not rated, so sending is refused.
		short param = (short) (ratingBar.getRating() * 20);
		if (param == 0) {
			ToastUtil.showToast(this, R.string.open_rate_first);
			return;
		}

		String content = contentEdit.getText().toString();
		if (!TextUtils.isEmpty(content)) {
			// Only plain spaces are removed before counting, so "ab c" counts as 3 and is
			// rejected, and an empty text gets the same toast.
			if (content.replaceAll(" ", "").length() < 5) {
				ToastUtil.showToast(this, R.string.open_comment_too_short);
				return;
			}
		} else {
			ToastUtil.showToast(this, R.string.open_comment_too_short);
			return;
		}
		String token = AccountManager2.getInstance().getCurrentUser().getPt_token();
		Map<String, String> map = OpenPlatformParams.buildScoreParams(appId, accName, param,
				content, token);
		// No empty view is passed, so this request has only the toasts and the loading dialog for
		// feedback.
		commentAddRequest = new ServiceCommentAddRequest(this,
				"https://open.service.example/appcomment/add", map, EmptyResp.class, this, null);
		commentAddRequest.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			AnalyticsUtil.onEvent(this, "cnt_open_svrcmt_commit");
			submitComment();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		cancelParserTask(commentAddRequest);
		super.onDestroy();
	}
}
