/*
 * Web client for the cinema page that answers the page's JavaScript dialogs and drives the
 * activity's loading spinner through messages to activity.mHandler. onPageStarted clears
 * pageLoaded and, only on the first load of activity.mUrl, sends 8193, schedules 8195 for 30
 * seconds later and sets the starting progress. onPageFinished sets pageLoaded and sends 8194.
 * onProgressChanged and onReceivedTitle send 8194 again only when pageLoaded is set and progress
 * is 100, and onReceivedTitle also removes any pending 8195.
 */
package so.contacts.hub.thirdparty.cinema.weiying;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.ui.web.DrataviaWebClientProxy;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.widget.CommonDialog;
import so.contacts.hub.widget.CommonDialogFactory;

public class WeiyinWebClient extends DrataviaWebClientProxy {
	
	final YellowPageWeiyinCinemaActivity activity;

	private boolean pageLoaded = false;
	//标志位:
	//1.用于onReceivedTitle()判断是否onPageFinished()
	//2.用于onProgressChanged()回调时判断是否onPageFinished()
	
	public WeiyinWebClient(YellowPageWeiyinCinemaActivity activity,
			Context context, Handler handler) {
		super(context, handler);
		this.activity = activity;
	}

	
	@Override
    public boolean dratavia_onJsConfirm(WebView view, String url,
            String message, JsResult result) {
	        // Confirms every JavaScript confirm() without asking, so the page always gets true.
	        result.confirm();;
	        return true;
	}
	
	@Override
    public boolean dratavia_onJsAlert(WebView view, String url, String message,
            final JsResult result) {
	    // The alert text goes into an OK-only dialog that keys cannot close. The result is
	    // confirmed at once rather than when OK is pressed, so the page's script carries on while
	    // the dialog is still showing.
	    final CommonDialog origDialog = CommonDialogFactory.getOkCancelCommonDialog(activity);
	    origDialog.setTitle(R.string.cts_warm_tip);
	    TextView resultText = origDialog.getMessageTextView();
	    resultText.setText(message);
	    origDialog.setOkButtonClickListener(new DialogDismissListener(this, origDialog));
	    origDialog.getCancelButton().setVisibility(View.GONE);
	    //拦截按键，dialog不可取消
	    origDialog.setOnKeyListener(new BackKeyListener(this));
	    origDialog.setCancelable(false);
	    origDialog.show();
	    result.confirm();
	    
	    return true;
	}
	
	@Override
    public boolean dratavia_onJsPrompt(WebView view, String url, String message,
            String defaultValue, JsPromptResult result) {
	    	// The page's prompt() gets back its own default value, so the user is never asked for
	    	// input.
	    	result.confirm(defaultValue);
	        return true;
	}
	
	@Override
    public void dratavia_onLoadResource(WebView view, String url) {
	    DebugLog.logDebug("YellowPageWeiyinCinemaActivity", "dratavia_onLoadResource url=" + url);
	    
	}
	
	@Override
    public void dratavia_onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
	    
	    DebugLog.logDebug("YellowPageWeiyinCinemaActivity", "dratavia_onReceivedError errorCode=" + errorCode + " desc=" + description + " failurl=" + failingUrl);
	}
	
	@Override
	public boolean dratavia_shouldOverrideUrlLoading(WebView view, String url) {
	    DebugLog.logDebug("YellowPageWeiyinCinemaActivity", "dratavia_shouldOverrideUrlLoading=" + url);
	    
	    // Records each requested URL before delegating, so onPageStarted compares against the most
	    // recent one.
	    activity.mUrl = url;
	    return super.dratavia_shouldOverrideUrlLoading(view, url);
	}
	
	@Override
	public void dratavia_onPageFinished(WebView view, String url) {
        DebugLog.logDebug("YellowPageWeiyinCinemaActivity", "dratavia_onPageFinished progress=" + activity.progress + " url=" + url);
	     
	     CookieSyncManager.getInstance().sync();
	     // The flag is set just before the check, so every finished page sends 8194.
	     pageLoaded = true;
	     // 网页加载完关闭滚轮
	    if( pageLoaded ) {
	         DebugLog.logDebug("YellowPageWeiyinCinemaActivity", "close progress.");
	         activity.mHandler.sendEmptyMessage(8194);
	    }
    }
	
	@Override
    public void dratavia_onPageStarted(WebView view, String url, Bitmap favicon) {
       DebugLog.logDebug("YellowPageWeiyinCinemaActivity", "dratavia_onPageStarted progress=" + activity.progress + " url=" + url);

       pageLoaded = false;
       
       // Runs only while mFirstLoadHomePage is set, the URL equals activity.mUrl and the activity
       // is not finishing. Clearing the flag makes later page starts skip this branch.
       if (activity.mFirstLoadHomePage && url.equals(activity.mUrl) && 
               !activity.isFinishing()){
           // 打开滚轮
           activity.mFirstLoadHomePage = false;
           DebugLog.logDebug("YellowPageWeiyinCinemaActivity", "start progress.");
           activity.mHandler.sendEmptyMessage(8193);
           activity.mHandler.sendEmptyMessageDelayed(8195, 30 * 1000);
           activity.updateProgressBar(initProgress);
       }
    }
	
	//保证在加载到100%才会发送关闭滚轮消息
	@Override
    public void dratavia_onProgressChanged(WebView view, int newProgress) {
	    DebugLog.logDebug("YellowPageWeiyinCinemaActivity", "dratavia_onProgressChanged progress=" + newProgress);
	    activity.updateProgressBar(newProgress);
	    // Progress 100 alone is not enough. onPageStarted clears the flag, so progress reports
	    // between a start and its finish never close the spinner.
	    if (pageLoaded && 100 == newProgress) {
	        DebugLog.logDebug("YellowPageWeiyinCinemaActivity", "close progress.");
	        activity.mHandler.sendEmptyMessage(8194);
	    }
	}
	
	//保证在加载到100%才会发送关闭滚轮消息
	@Override
    public void dratavia_onReceivedTitle(WebView view, String title) {
	    DebugLog.logDebug("YellowPageWeiyinCinemaActivity", "dratavia_onReceivedTitle title=" + title 
	            + " progress=" + activity.progress +
	            " url= " + view.getUrl());
	    // Any title cancels the pending 8195, whether or not the spinner is closed next.
	    activity.mHandler.removeMessages(8195);
	    if (pageLoaded && activity.progress == 100) {
	        DebugLog.logDebug("YellowPageWeiyinCinemaActivity", "close progress.");
	        activity.mHandler.sendEmptyMessage(8194);
	    }
	}

}
