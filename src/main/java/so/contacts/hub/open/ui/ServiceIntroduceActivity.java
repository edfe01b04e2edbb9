/*
 * Summary screen for one app: the rating, the latest comment, the comment count, the cities it
 * serves, its introduction, its phone number and its images. initViews sizes the top image and
 * sends a ServiceIntroduceRequest, whose successful response goes to bindIntroduce to fill the
 * views. The static shouldRefresh flag links this screen with the comment screens: they set it
 * when the user goes off to log in or posts a comment, onStart then fetches again, and
 * bindIntroduce clears it after a successful bind. The comment link opens either the comment list
 * or the comment form, depending on whether a latest comment exists.
 */
package so.contacts.hub.open.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import com.imageloader.ImageLoader;
import com.imageloader.builder.ImageLoaderBuilder;

import so.contacts.hub.R;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.account.ui.LoginByCaptureActivity;
import so.contacts.hub.core.PTUser;
import so.contacts.hub.account.AccountHelper;
import so.contacts.hub.open.core.OpenPlatformParams;
import so.contacts.hub.open.resp.ServiceIntroduceResp;
import so.contacts.hub.open.resp.ServiceIntroduceResp.AppInfo;
import so.contacts.hub.open.resp.ServiceIntroduceResp.ServiceIntroduce;
import so.contacts.hub.parser.net.ParserTask;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.util.ActionDispatcher;
import so.contacts.hub.util.AmountCalculator;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.util.ScreenUtil;
import so.contacts.hub.util.ToastUtil;
import so.contacts.hub.widget.CommEmptyView;
import so.contacts.hub.widget.CommEmptyView.EmptyViewClickCallback;

public class ServiceIntroduceActivity extends BaseRemindActivity implements
		OnClickListener, EmptyViewClickCallback {

	private TextView topCommentView;
	private TextView commentCountView;
	private RatingBar ratingBar;
	private TextView scoreView;
	private View citysLayout;
	private TextView citysView;
	private View introductionLayout;
	private TextView introductionView;
	private View phoneLayout;
	private TextView phoneView;
	private ImageView topImageView;
	private ImageView iconView;
	private TextView titleView;

	private ParserTask<ServiceIntroduceResp> introduceRequest;

	private CommEmptyView emptyView;

	private String appName;
	private long appId;
	private String jumpUrl;

	/**
	 * Null until the first successful bind, and onCommentClicked does nothing while it is null.
	 */
	private ServiceIntroduce introduce;

	private ImageLoader imageLoader;

	/**
	 * Chooses what the comment link does: true opens the list, false opens the form or the login
	 * screen.
	 */
	private boolean hasTopComment;

	/**
	 * Static, so it is shared with ServiceCommentActivity and ServiceCommentAddRequest, which set
	 * it from other screens.
	 */
	public static boolean shouldRefresh;

	/**
	 * "activity_jump_url" is optional; when it is missing, the back button simply closes the
	 * screen.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		appId = intent.getLongExtra("appid", 0);
		jumpUrl = intent.getStringExtra("activity_jump_url");
		if (0 != appId) {
			initViews();
		} else {
			ToastUtil.showToast(this, R.string.open_no_appid);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dratavia_service_introduce);
		readIntent();
	}

	final void bindIntroduce(ServiceIntroduce intro) {
		// A null summary changes nothing, including shouldRefresh, so a pending refresh stays
		// requested.
		if (intro != null) {
			shouldRefresh = false;// reset flag
			this.introduce = intro;
			// 最近评论及评论总数
			if (TextUtils.isEmpty(intro.getTopComment())) {
				hasTopComment = false;
				topCommentView.setText(R.string.open_no_comment);
			} else {
				hasTopComment = true;
				topCommentView.setText(intro.getTopComment());
			}

			// The score is on a 0–100 scale, so 70 becomes 3.5 stars; a score of 0 leaves the
			// rating bar and the score text as they were.
			float rating = intro.getScore() / 20.0F;
			if (rating != 0) {
				String s = AmountCalculator.formatAmount(String.valueOf(rating), 1);
				scoreView.setText(s);
				ratingBar.setRating(rating);
			}

			if (intro.getCommentCount() > 0) {
				commentCountView.setText(getString(
						R.string.open_comment_count,
						intro.getCommentCount()));
				commentCountView.setVisibility(View.VISIBLE);
			} else {
				commentCountView.setVisibility(View.GONE);
			}

			AppInfo appInfo = intro.getAppInfo();
			if (appInfo != null) {
				appName = appInfo.getName();
				setTitle(appName);

				// 开通城市
				List<String> citys = appInfo.getCitys();
				if (citys != null && !citys.isEmpty()) {
					citysLayout.setVisibility(View.VISIBLE);
					// Each city is followed by "、" and the last separator is then deleted, so
					// ["A", "B"] becomes "A、B".
					StringBuffer sb = new StringBuffer();
					for (int i = 0, count = appInfo.getCitys().size(); i < count; i++) {
						sb.append(citys.get(i) + "、");
					}
					sb.delete(sb.length() - 1, sb.length());
					citysView.setText(sb.toString());
				} else {
					citysLayout.setVisibility(View.GONE);
				}

				if (TextUtils.isEmpty(appInfo.getIntroduction())) {
					introductionLayout.setVisibility(View.GONE);
				} else {
					introductionLayout.setVisibility(View.VISIBLE);
					introductionView.setText(appInfo.getIntroduction());
				}
				if (TextUtils.isEmpty(appInfo.getServicePhone())) {
					phoneLayout.setVisibility(View.GONE);
				} else {
					phoneLayout.setVisibility(View.VISIBLE);
					phoneView.setText(appInfo.getServicePhone());
				}
				// A new loader is built on each bind; onDestroy releases the one held in the
				// field.
				imageLoader = new ImageLoaderBuilder(this).build(false);
				imageLoader.displayImage(appInfo.getTopicImage(), topImageView);
				imageLoader.displayImage(appInfo.getIcon96(), iconView);
				// The last 4 characters of the formatted title are drawn at 12 dp, so the
				// formatted string must be at least 4 characters long.
				String serviceName = getString(R.string.open_service_title, appName);
				int length = serviceName.length();
				SpannableString ss = new SpannableString(serviceName);
				ss.setSpan(new AbsoluteSizeSpan(12, true), length - 4, length,
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				titleView.setText(ss);
			}else {
				// Without app info, the three optional sections are hidden, while the title and
				// images keep whatever they showed before.
				citysLayout.setVisibility(View.GONE);
				introductionLayout.setVisibility(View.GONE);
				phoneLayout.setVisibility(View.GONE);
			}
		}
	}

	private void requestIntroduce() {
		// When no user is logged in the token is null, and the summary is still requested.
		PTUser user = AccountManager2.getInstance().getCurrentUser();
		String token = user == null ? null : user.getPt_token();
		Map<String, String> map = OpenPlatformParams.buildTokenParams(appId, token);
		introduceRequest = new ServiceIntroduceRequest(this, "https://open.service.example/appinfo/summary",
				map, ServiceIntroduceResp.class, this, emptyView);
		introduceRequest.execute();
	}

	private boolean hasIntroduce() {
		return introduce != null;
	}

	private void initViews() {
		topImageView = (ImageView) findViewById(R.id.top_image);
		DisplayMetrics dm = ScreenUtil.getDisplayMetrics(this);
		int width = dm.widthPixels;
		// The top image is 0.563 times the screen width tall, so a 1080-pixel-wide screen gives
		// 608 pixels.
		topImageView.setLayoutParams(new LinearLayout.LayoutParams(width,
				(int) (0.563 * width)));
		
		iconView = (ImageView) findViewById(R.id.image_icon);
		titleView = (TextView) findViewById(R.id.text_title);
		topCommentView = (TextView) findViewById(R.id.text_top_comment);
		commentCountView = (TextView) findViewById(R.id.text_comment_count);
		ratingBar = (RatingBar) findViewById(R.id.rating_bar);
		scoreView = (TextView) findViewById(R.id.text_comment_score);
		citysView = (TextView) findViewById(R.id.text_open_citys);
		citysLayout = findViewById(R.id.layout_open_citys);
		introductionView = (TextView) findViewById(R.id.text_service_introduction);
		introductionLayout = findViewById(R.id.layout_service_introduction);
		phoneView = (TextView) findViewById(R.id.text_service_phone);
		phoneLayout = findViewById(R.id.layout_service_phone);

		findViewById(R.id.btn_back_service).setOnClickListener(this);
		findViewById(R.id.text_more_comment).setOnClickListener(this);
		findViewById(R.id.btn_call).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		emptyView = (CommEmptyView) findViewById(R.id.open_comment_empty);
		emptyView.setClickCallback(this);
		emptyView.setBindview(findViewById(R.id.content_view));

		// The flag is cleared before the first request, so onStart, which follows onCreate, does
		// not send a second one.
		shouldRefresh = false;
		requestIntroduce();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_more_comment:
			onCommentClicked();
			break;
		case R.id.btn_call:
			// 打电话
			AnalyticsUtil.onEvent(this, "cnt_open_svrintro_call");
			// Dials whatever text the phone view holds, which is empty until a summary with a
			// phone number has been bound.
			ActionDispatcher.callPhone(this, phoneView.getText().toString());
			break;
		case R.id.btn_back_service:
			onBackClicked();
			break;
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void onBackClicked() {
		AnalyticsUtil.onEvent(this, "cnt_open_svrintro_back");
		if (TextUtils.isEmpty(jumpUrl)) {
			finish();
		} else {
			// With a jump URL, back dispatches a jump instead of closing this screen.
			ActionDispatcher.dispatchJump(this, appName, jumpUrl, appId);
		}
	}

	private void onCommentClicked() {
		if (!hasIntroduce()) {
			return;
		}
		if (hasTopComment) {
			// 查看评论
			AnalyticsUtil.onEvent(this, "cnt_open_svrintro_cmt");
			Intent intent = new Intent();
			intent.setClass(ServiceIntroduceActivity.this,
					ServiceCommentActivity.class);
			intent.putExtra("appid", appId);
			intent.putExtra("appname", appName);
			// The list screen gets had_commented from the user's own comment count, so a user who
			// has already commented cannot open the form from there.
			boolean hadCommented = introduce.getSelfCommentCount() > 0 ? true
					: false;
			intent.putExtra("had_commented", hadCommented);
			startActivity(intent);
		} else {
			// 评论
			if (!AccountHelper.hasAccount()) {
				ToastUtil.showToast(this, R.string.open_login_first);
				// The flag makes onStart fetch the summary again when the user comes back from
				// logging in.
				startActivity(new Intent(this, LoginByCaptureActivity.class));
				shouldRefresh = true;
			} else {
				AnalyticsUtil.onEvent(this, "cnt_open_svrcmt_write");
				Intent intent = new Intent();
				intent.setClass(this, ServiceCommentAddActivity.class);
				intent.putExtra("appid", appId);
				intent.putExtra("appname", appName);
				// Passing this class's simple name makes ServiceCommentAddRequest open the comment
				// list after a successful post instead of returning a result.
				intent.putExtra("activity_from", ServiceIntroduceActivity.class.getSimpleName());
				startActivity(intent);
			}
		}
	}

	@Override
	protected boolean needReset() {
		return true;
	}

	@Override
	protected void onDestroy() {
		cancelParserTask(introduceRequest);
		// The loader exists only after a bind that had app info, hence the null check.
		if (imageLoader != null) {
			imageLoader.release();
		}
		super.onDestroy();
	}

	@Override
	public void onEmptyViewClick(View view) {
		requestIntroduce();
	}

	@Override
	protected void onStart() {
		// Runs before super.onStart and again on every return to this screen until a successful
		// bind clears the flag.
		if (shouldRefresh) {
			DebugLog.logInfo("devlog", "onStart>>Refresh>>onStart()");
			requestIntroduce();
		}
		super.onStart();
	}
}
