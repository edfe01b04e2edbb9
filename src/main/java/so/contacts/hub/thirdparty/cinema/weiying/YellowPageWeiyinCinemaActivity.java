/*
 * Opens the cinema H5 page through a signed login URL. loadUrl starts a login when no user is
 * logged in. onSuccess then runs loadUrl again, which builds a query from the user id, bound phone
 * number and a timestamp, signs it with MD5 and loads it in the web view. onFail finishes the
 * activity. configWebSettings turns on cookies and sends 8193 plus a delayed 8195, and
 * getDrataviaWebClientProxy installs WeiyinWebClient to handle page events.
 */
package so.contacts.hub.thirdparty.cinema.weiying;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.account.LoginCallback;
import so.contacts.hub.http.bean.RelateUserResponse;
import so.contacts.hub.ui.web.DrataviaWebClientProxy;
import so.contacts.hub.ui.web.YellowPageH5Activity;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.util.Md5Digest;

/**
 * H5 cinema page. The page loads only after login, and a login failure closes it.
 */
public class YellowPageWeiyinCinemaActivity extends YellowPageH5Activity {
	
	//salt1
	private String signKey = "";
	//agent_id
	private String agentId = ""; 
	private String cinemaId = "";//影院标识ID
	private String mobile = ""; //手机号码
	private String movieId = ""; //影片ID
	private String scheduleId = "";//排期ID
	private String timestamp = "";//请求时间戳
	private String trader = "trader";
	private String uid = "";//用户ID
	//缺省的就用 1001
	private String urlId = "1001";
	
	@Override
	public DrataviaWebClientProxy getDrataviaWebClientProxy(Context context, Handler handler) {
		// The context and handler passed in are not used; the client gets this activity and its
		// mHandler.
		return new WeiyinWebClient(this, this, mHandler);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		DebugLog.logInfo("YellowPageWeiyinCinemaActivity", "mUrl=" + mUrl);
	}
	
	@Override
    protected void configWebSettings() {
		super.configWebSettings();
		
		// 微影Cookie处理
		// This should be performed before you use the CookieManager 
		CookieSyncManager.createInstance(this);
		//To access and modify the WebView cookies
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		String cookie = "";
		// The cookie lookup is skipped when mUrl is null or empty, and its result is used only to
		// log whether a cookie exists.
		if( mUrl != null && mUrl.length() > 0 ) {
			cookie = cookieManager.getCookie(mUrl);
		}
		DebugLog.logDebug("YellowPageWeiyinCinemaActivity", "getCookie url=" + mUrl + " hasCookie=" + (cookie != null && cookie.length() > 0) + " acceptCookie=" + cookieManager.acceptCookie());

		DebugLog.logDebug("YellowPageWeiyinCinemaActivity", "start progress.");
		// This is the same 8193 and 30-second 8195 pair that WeiyinWebClient sends on the first
		// page start.
		mHandler.sendEmptyMessage(8193);
		mHandler.sendEmptyMessageDelayed(8195, 30 * 1000);
	}
	
	@Override
    public boolean needMatchExpandParam() {
	    return true;
	}
	@Override
    protected void loadUrl() {
		if (!AccountManager2.getInstance().isLoggedIn()) {
			DebugLog.logInfo("YellowPageWeiyinCinemaActivity", "not login");
			// 没有登录或已退出，需要重新登录
			AccountManager2.getInstance().login((LoginCallback) this);
		} else {
			// The logged-in user's id and phone number, and the request time in seconds.
			String userId = AccountManager2.getInstance().getUserId();
			// A missing user id or phone becomes an empty value; appending a null String would add
			// the text null to the query and the sign.
			uid = userId == null ? "" : userId;
			RelateUserResponse phone = AccountManager2.getInstance().getRelateUser(1);
			mobile = phone == null ? "" : phone.accName;
			// The timestamp is in seconds, not milliseconds; for example, 12345678 ms gives
			// t=12345.
			timestamp = String.valueOf(System.currentTimeMillis() / 1000);
			StringBuffer sb = new StringBuffer();
			// Keys are appended in alphabetical order. This exact string, with signKey in front,
			// is what gets hashed, so reordering keys or changing a value here changes the sign.
			sb.append("agent_id").append("=").append(agentId)
				.append("&")
				.append("cinema_id").append("=").append(cinemaId)
				.append("&")
				.append("mobile").append("=").append(mobile)
				.append("&")
				.append("movie_id").append("=").append(movieId)
				.append("&")
				.append("sche_id").append("=").append(scheduleId)
				.append("&")
				.append("t").append("=").append(timestamp)
				.append("&")
				.append("trader").append("=").append(trader)
				.append("&")
				.append("uid").append("=").append(uid)
				.append("&")
				.append("url_id").append("=").append(urlId);
			
			String sign = Md5Digest.hashMd5(signKey + sb.toString()).toUpperCase();
			// The sign is appended after hashing, so it is not part of its own input.
			sb.append("&").append("sign").append("=").append(sign);
            mUrl = "http://xxx.m.wepiao.com/cgi/extLogin?" + sb.toString();
			DebugLog.logInfo("YellowPageWeiyinCinemaActivity", "mUrl=" + mUrl);
			
			mWebView.loadUrl(mUrl);
		}
	}

	@Override
    public void onSuccess() {
		DebugLog.logInfo("YellowPageWeiyinCinemaActivity", "login succeed");
		//登录成功才能去获取相关数据，否则也不需要做他事
		//在这里进行逻辑处理
		loadUrl();
	}

	@Override
    public void onFail(int errorCode) {
		DebugLog.logInfo("YellowPageWeiyinCinemaActivity", "login failed, close the page,error code ="+ errorCode);
		// The page loads only after a login, so a failed login closes it.
		finish();
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	}
}
