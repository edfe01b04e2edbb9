package com.lenovo.lsf.lenovoid.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.analytics.ActionTracker;
import com.lenovo.lsf.lenovoid.cache.CacheStore;
import com.lenovo.lsf.lenovoid.userauth.login.QqLogin;
import com.lenovo.lsf.lenovoid.userauth.login.WeiboLogin;
import com.lenovo.lsf.lenovoid.userauth.login.SsoBindHost;
import com.lenovo.lsf.lenovoid.utility.AccountUtil;
import com.lenovo.lsf.lenovoid.utility.AppInfo;
import com.lenovo.lsf.lenovoid.utility.ChannelUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil;
import com.lenovo.lsf.lenovoid.utility.SystemInfo;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 绑定第三方账户界面
 * 
 */
public class BindThirdActivity extends BaseActivity implements SsoBindHost {
	String baseUrl = "https://accounts.example/";

	String username;// 当前绑定账号
	String deviceId;// 设备Id
	/**
	 * Sent with the ticket and SNS name to UnbindTask.
	 */
	private String tid;// 交易ID
	private String bindType; // 跳转过来的绑定状态
	private TextView tipsText;
	private Button actionButton;
	private ImageView avatarView;
	/**
	 * Set through initSsoHandler by the SsoBindHost side; it stays null until a Weibo SSO flow has
	 * begun, which onActivityResult checks.
	 */
	private SsoHandler ssoHandler = null;

	Handler handler = null;
	ProgressDialog progressDialog;

	/**
	 * State codes: 1 is QQ bound, 2 is QQ to bind, 3 is Sina bound and 4 is Sina to bind. The QQ
	 * states keep the avatar from the layout, while the Sina states switch it to the Sina
	 * drawable. Any other value leaves the views unchanged.
	 */
	private void showBindState(int state) {
		tipsText = (TextView) findViewById(getIdRes("bindedthird_tips"));
		avatarView = (ImageView) findViewById(getIdRes("bindedthird_img"));
		actionButton = (Button) findViewById(getIdRes("bindedthird_btn"));
		switch (state) {
		case 1:// QQ_used已经绑定QQ状态
			tipsText.setText(getResources().getString(
					getStringRes("unbindtips_qq")));// 已经绑定QQ，是否解除绑定
			actionButton.setText(getResources().getString(
					getStringRes("unbind")));// 解除绑定
			actionButton.setOnClickListener(new BindButtonListener(this, "qqsns", "unbind"));
			break;
		case 2:// QQ_tobind去绑定QQ状态
			tipsText.setText(getResources().getString(
					getStringRes("tobindtips_qq")));// 关联第三方QQ账号，即可使用QQ账户登录！
			actionButton.setText(getResources().getString(
					getStringRes("string_next_step")));// 下一步
			actionButton.setOnClickListener(new BindButtonListener(this, "qqsns", "tobind"));
			break;
		case 3:// sina_used已经绑定新浪微博状态
			avatarView.setImageResource(getDrawableRes("bind_sina"));// 已经绑定新浪微博，是否解除绑定
			tipsText.setText(getResources().getString(
					getStringRes("unbindtips_sina")));
			actionButton.setText(getResources().getString(
					getStringRes("unbind")));// 解除绑定
			actionButton.setOnClickListener(new BindButtonListener(this, "sina", "unbind"));
			break;
		case 4:// sina_tobind获取绑定新浪微博状态
			avatarView.setImageResource(getDrawableRes("bind_sina"));// 关联第三方新浪微博账号,即可使用新浪微博账户登录！
			tipsText.setText(getResources().getString(
					getStringRes("tobindtips_sina")));
			actionButton.setText(getResources().getString(
					getStringRes("string_next_step")));// 下一步
			actionButton.setOnClickListener(new BindButtonListener(this, "sina", "tobind"));
			break;
		default:
			break;
		}
	}

	@Override
	public final String getTitleText() {

		// bindType matches case-insensitively; a null or unknown value configures nothing and
		// gives an empty title.
		if ("qqsns_binded".equalsIgnoreCase(bindType)) {// QQ_used已经绑定QQ状态
			showBindState(1);
			return getResources().getString(getStringRes("string_qq"));
		} else if ("qqsns_tobind".equalsIgnoreCase(bindType)) {// QQ_tobind去绑定QQ状态
			showBindState(2);
			return getResources().getString(getStringRes("title_bindthird_qq"));
		} else if ("sina_binded".equalsIgnoreCase(bindType)) {// sina_used已经绑定新浪微博状态
			showBindState(3);
			return getResources()
					.getString(getStringRes("string_sina_webo"));
		} else if ("sina_tobind".equalsIgnoreCase(bindType)) {// sina_tobind获取绑定新浪微博状态
			showBindState(4);
			return getResources().getString(
					getStringRes("title_bindthird_sina"));
		}
		return "";
	}

	/**
	 * 解绑第三方
	 */
	final void unbindThirdAccount(String name) {
		// The login ticket is cached under the current username; it is passed to UnbindTask in the
		// order ticket, transaction id, SNS name.
		CacheStore.getInstance();
		String tgt = CacheStore.getValue(this, "TgtData", username, null);
		new UnbindTask(this).execute(new String[] { tgt, tid, name });
	}

	/**
	 * SNS账户绑定
	 */
	final void bindThirdAccount(String snsType) {
		new BindThread(this, snsType).start();
	}

	/**
	 * Opens the SSO status page in a web view; the result comes back to onActivityResult with request code 1.
	 */
	static void openSingleAuthPage(BindThirdActivity activity, String singleAuth) {
		CacheStore.getInstance();
		String tgt = CacheStore.getValue(activity, "TgtData", activity.username, null);
		// The reported version comes from the system SDK when system accounts are supported,
		// otherwise the default SDK version is used.
		String version = AccountUtil.isSystemAccountSupported(activity) ? SystemInfo.getSdkVersion(activity)
				: SystemInfo.getDefaultSdkVersion();
		String lang = ChannelUtil.getLanguage(activity);
		String url = activity.baseUrl + "wsdk/ssostatussingle.jhtml?ticket=" + tgt + "&lsf_version=" + version
				+ "&lang=" + lang + "&singleAuth=" + singleAuth;
		// the ticket is a credential and is kept out of the log
		LogUtil.debug("BindThirdActivity", "open sso status page, singleAuth=" + singleAuth);
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("url", url);
		activity.startActivityForResult(intent, 1);
	}

	/**
	 * Handles the bind/unbind button for QQ ("qqsns") or Sina.
	 */
	static void onBindButtonClick(BindThirdActivity activity, String snsType, String action) {
		// Only "qqsns" (any case) selects QQ; every other snsType is treated as Sina. An unbind
		// always goes through unbindThirdAccount. A bind uses the platform's SSO login when it is
		// available, otherwise BindThread.
		if ("qqsns".equalsIgnoreCase(snsType)) {
			ActionTracker.trackEvent("lenovoid_login", "clk_qq_bind");
			if (SystemInfo.isQqSsoAvailable(activity)) {
				if ("unbind".equalsIgnoreCase(action)) {
					activity.unbindThirdAccount(snsType);
				} else {
					new QqLogin(activity, activity.deviceId, null, null).bind(activity.username);
				}
			} else if ("unbind".equalsIgnoreCase(action)) {
				activity.unbindThirdAccount(snsType);
			} else {
				activity.bindThirdAccount("qqsns");
			}
		} else {
			ActionTracker.trackEvent("lenovoid_login", "clk_sina_bind");
			if (SystemInfo.isWeiboSsoAvailable(activity)) {
				if ("unbind".equalsIgnoreCase(action)) {
					activity.unbindThirdAccount(snsType);
				} else {
					new WeiboLogin(activity, activity.deviceId, null, null).bind(activity.username);
				}
			} else if ("unbind".equalsIgnoreCase(action)) {
				activity.unbindThirdAccount(snsType);
			} else {
				activity.bindThirdAccount("sina");
			}
		}
	}

	private static String callbackScheme = null;

	private static String getCallbackScheme() {
		// Initialised lazily on first use and never changed after that.
		if (callbackScheme == null) {
			callbackScheme = "openapp.lenovoid://";
		}
		return callbackScheme;
	}

	@Override
	public final void initSsoHandler(Weibo weibo) {
		this.ssoHandler = new SsoHandler(this, weibo);
	}

	@Override
	public final SsoHandler getSsoHandler() {
		return this.ssoHandler;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so a cancelled web page or SSO flow leaves the
		// screen as it is.
		if (resultCode == RESULT_OK) {
			// Request code 1 comes from openSingleAuthPage; only data URLs starting with the
			// callback scheme are handled.
			if (1 == requestCode) {
				String scheme = getCallbackScheme();
				String callbackUrl = data.getDataString();
				if (callbackUrl != null && callbackUrl.startsWith(scheme)) {
					handleCallbackUrl(callbackUrl);
				}
			} else {
				if (this.ssoHandler != null) {
					this.ssoHandler.authorizeCallBack(requestCode, resultCode,
							data);
				}
			}
		}
	}

	private void handleCallbackUrl(String callbackUrl) {
		String scheme = getCallbackScheme();
		String content = callbackUrl.substring(callbackUrl.indexOf(scheme)
				+ scheme.length());
		try {
			content = URLDecoder.decode(content, "UTF-8");
			Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取intent传递过来的参数
		Intent intent = this.getIntent();
		// bindType must be read before setContentView, because setContentView calls getTitleText,
		// which depends on it.
		bindType = intent.getStringExtra("bindType");
		username = intent.getStringExtra("username");
		deviceId = AppInfo.getInstance().getDeviceId();
		tid = intent.getStringExtra("tid");
		setContentView(getLayoutRes("com_lenovo_lsf_activity_bind_third"));
		handler = new BindHandler(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A callback URL can also arrive as a new intent to this instance; it is handled in the
		// same way as the web page result.
		ActionTracker.trackActivity(this);
		String callbackUrl = intent.getDataString();
		String scheme = getCallbackScheme();
		if (callbackUrl != null && callbackUrl.startsWith(scheme)) {
			handleCallbackUrl(callbackUrl);
		}
		super.onNewIntent(intent);
	}
}
