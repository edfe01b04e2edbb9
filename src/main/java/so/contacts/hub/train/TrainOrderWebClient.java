/*
 * Answers WebView script dialogs and page-load callbacks through the proxy's dratavia_ hooks,
 * reading and writing fields of the owning activity. Script alerts are shown as an in-app dialog
 * with a single button. Script confirms and prompts are accepted at once, and prompts get their
 * default value. The page start, progress, title and finish callbacks share activity.loadingFlag
 * and activity.progress to decide when to post messages 8193, 8194 and 8195 to the activity's
 * handler. A delayed 8195 posted at page start is removed when a title arrives. Links starting
 * with weixin: are kept from the proxy, and every other link is passed on to it.
 */
package so.contacts.hub.train;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import so.contacts.hub.R;
import so.contacts.hub.ui.web.DrataviaWebClientProxy;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.widget.CommonDialog;
import so.contacts.hub.widget.CommonDialogFactory;

public class TrainOrderWebClient extends DrataviaWebClientProxy {
	
	final YellowPageTrainTicketOrderHistoryH5Activity activity;
	
	public TrainOrderWebClient(YellowPageTrainTicketOrderHistoryH5Activity activity,Context mHubContext,Handler mHandler){
	       super(mHubContext, mHandler);
	       this.activity = activity;
	}
	
	@Override
	public boolean dratavia_onJsAlert(WebView view, String url, String message,
			JsResult result) {
		// The message goes into a dialog whose cancel button is hidden, whose keys are swallowed
		// and which is not cancelable, so the OK button is the intended way to close it.
		CommonDialog commonDialog = CommonDialogFactory.getOkCancelCommonDialog(activity);
        commonDialog.setTitle(R.string.cts_warm_tip);
        commonDialog.getMessageTextView().setText(message);
        commonDialog.setOkButtonClickListener(new DismissClickListener(this,commonDialog));
        commonDialog.getCancelButton().setVisibility(View.GONE);
        commonDialog.setOnKeyListener(new ConsumeKeyListener(this));
        commonDialog.setCancelable(false);
        commonDialog.show();
        // The script result is confirmed right away rather than on the OK click, so the page
        // carries on while the dialog is still on screen.
        result.confirm();
		return true;
	}

	@Override
	public boolean dratavia_onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		// Every confirm is answered as if the user chose OK, and returning true reports the call
		// as handled.
		result.confirm();
		return true;
	}
	

	@Override
	public boolean dratavia_onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		// The prompt hands back its own default value, so the page receives that value as if the
		// user had typed it.
		result.confirm(defaultValue);
		return true;
	}
	
	@Override
	public void dratavia_onLoadResource(WebView view, String url) {
		DebugLog.logDebug(YellowPageTrainTicketOrderHistoryH5Activity.TAG, "dratavia_onLoadResource url=" + url);
	}

	@Override
	public void dratavia_onPageFinished(WebView view, String url) {
		DebugLog.logDebug(YellowPageTrainTicketOrderHistoryH5Activity.TAG, "dratavia_onPageFinished progress=" + activity.progress +" url=" + url);
		// Cookies are synced to storage each time a page finishes loading.
		CookieSyncManager.getInstance().sync();
		//finished the page, close the progressbar.
		activity.loadingFlag = true;
		if(activity.loadingFlag){
			DebugLog.logDebug(YellowPageTrainTicketOrderHistoryH5Activity.TAG, "close progress.");
			activity.mHandler.sendEmptyMessage(8194);
		}
	}

	@Override
	public void dratavia_onPageStarted(WebView view, String url, Bitmap favicon) {
		DebugLog.logDebug(YellowPageTrainTicketOrderHistoryH5Activity.TAG, "dratavia_onPageStarted progress=" + activity.progress + " url=" + url);
		//init the progressbar when first load the page.
		activity.loadingFlag = false;
		// Only a start of the page whose URL equals activity.mUrl, while mFirstLoadHomePage is set
		// and the activity is not finishing, posts 8193 and the delayed 8195. Clearing the flag
		// stops later loads or redirects from posting them again.
		if(activity.mFirstLoadHomePage && url.equals(activity.mUrl)) {
			if(!activity.isFinishing()){
				activity.mFirstLoadHomePage = false;
				DebugLog.logDebug(YellowPageTrainTicketOrderHistoryH5Activity.TAG, "start progress.");
				activity.mHandler.sendEmptyMessage(8193);
				// Sends 8195 after 30 seconds unless dratavia_onReceivedTitle removes it first.
				activity.mHandler.sendEmptyMessageDelayed(8195, 30000L);
				
				activity.updateProgressBar(initProgress);
			}
		}		
	}

	@Override
	public void dratavia_onProgressChanged(WebView view, int newProgress) {
		DebugLog.logDebug(YellowPageTrainTicketOrderHistoryH5Activity.TAG, "dratavia_onProgressChanged progress=" + newProgress);
		activity.updateProgressBar(newProgress);

		// Because page start clears loadingFlag, a progress of 100 that arrives before
		// dratavia_onPageFinished posts no 8194.
		if(activity.loadingFlag && 100 == newProgress){
			DebugLog.logDebug(YellowPageTrainTicketOrderHistoryH5Activity.TAG, "close progress.");
			activity.mHandler.sendEmptyMessage(8194);
		}
	}

	@Override
	public void dratavia_onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		DebugLog.logDebug(YellowPageTrainTicketOrderHistoryH5Activity.TAG, "dratavia_onReceivedError errorCode=" + errorCode + " desc=" + description + " failurl=" + failingUrl);
		
	}

	@Override
	public void dratavia_onReceivedTitle(WebView view, String title) {
		DebugLog.logDebug(YellowPageTrainTicketOrderHistoryH5Activity.TAG, "dratavia_onReceivedTitle title=" + title + " progress=" + activity.progress + " url= " + view.getUrl());
		// The pending 8195 is removed on every title, whether or not 8194 is posted afterwards.
		activity.mHandler.removeMessages(8195);
		if(activity.loadingFlag && activity.progress == 100){
			DebugLog.logDebug(YellowPageTrainTicketOrderHistoryH5Activity.TAG, "close progress.");
			activity.mHandler.sendEmptyMessage(8194);
		}
	}

	@Override
	public boolean dratavia_shouldOverrideUrlLoading(WebView view, String url) {
		DebugLog.logDebug(YellowPageTrainTicketOrderHistoryH5Activity.TAG, "dratavia_shouldOverrideUrlLoading="+url);
		// mUrl is overwritten by every requested link, including weixin: links, and
		// dratavia_onPageStarted compares against it.
		activity.mUrl = url;
		// Empty links and links not starting with weixin: go to the proxy. Weixin: links return
		// true without the proxy ever seeing them.
		if(TextUtils.isEmpty(url) || !url.startsWith("weixin:")){
			return super.dratavia_shouldOverrideUrlLoading(view, url);
		}
		
		return true;
	}
}
