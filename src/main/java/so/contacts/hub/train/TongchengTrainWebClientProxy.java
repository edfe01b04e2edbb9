/*
 * Web client proxy for the train web page that drives a progress indicator on the host activity
 * and answers page JavaScript dialogs. Page start clears activity.pageFinished and, for the first
 * load of activity.mUrl, sends the start-progress message plus a 30-second timeout message. A
 * received title removes that timeout, and page finish, or progress 100 after finish, sends the
 * close-progress message through activity.mHandler. Alerts become a native dialog, while confirms
 * and prompts are accepted at once. URL overrides record the new address in activity.mUrl before
 * deferring to the parent class.
 */
package so.contacts.hub.train;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import so.contacts.hub.R;
import so.contacts.hub.ui.web.DrataviaWebClientProxy;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.widget.CommonDialog;
import so.contacts.hub.widget.CommonDialogFactory;

public class TongchengTrainWebClientProxy extends DrataviaWebClientProxy {

   final YellowPageTongchengTrainActivity activity;

    public TongchengTrainWebClientProxy(YellowPageTongchengTrainActivity activity, Context context, Handler h) {
        super(context, h);
        this.activity = activity;
    }

   @Override
   public boolean dratavia_onJsAlert(WebView view, String url, String message, final JsResult result) {
       // The alert is shown as a non-cancelable dialog whose OK button dismisses it, but
       // result.confirm() runs right after show(), so the page script resumes without waiting for
       // the user.
       CommonDialog dialog = CommonDialogFactory.getOkCancelCommonDialog(activity);
       dialog.setTitle(R.string.cts_warm_tip);
       dialog.getMessageTextView().setText(message);
       dialog.setOkButtonClickListener(new DismissDialogClickListener(this, dialog));
       dialog.getCancelButton().setVisibility(8);
       dialog.setOnKeyListener(new AlertKeyListener(this));
       dialog.setCancelable(false);
       dialog.show();
       result.confirm();
       return true;
   }

   @Override
   public boolean dratavia_onJsConfirm(WebView view, String url, String message, JsResult result) {
       // Every confirm is answered as accepted without showing anything to the user.
       result.confirm();
       return true;
   }

   @Override
   public boolean dratavia_onJsPrompt(WebView view, String url, String message, String defaultValue,
           JsPromptResult result) {
       // Prompts are answered with the page-supplied defaultValue, so no input is collected.
       result.confirm(defaultValue);
       return true;
   }

    /**
     * 每一个resource加载时都会回调
     */
    @Override
    public void dratavia_onLoadResource(WebView view, String url) {
        DebugLog.logDebug(YellowPageTongchengTrainActivity.TAG, "dratavia_onLoadResource url=" + url);
    }

    @Override
    public void dratavia_onPageFinished(final WebView view, final String url) {
        DebugLog.logDebug(YellowPageTongchengTrainActivity.TAG, "dratavia_onPageFinished progress=" + activity.progress + " url="
                + url);
        // Cookies are flushed to storage after each page finishes, so session cookies persist
        // across loads.
        CookieSyncManager.getInstance().sync();

        activity.pageFinished = true;

        if (activity.pageFinished) {
            DebugLog.logDebug(YellowPageTongchengTrainActivity.TAG, "close progress.");
            activity.mHandler.sendEmptyMessage(8194);
        }

    }

    @Override
    public void dratavia_onPageStarted(WebView view, String url, Bitmap favicon) {
        DebugLog.logDebug(YellowPageTongchengTrainActivity.TAG, "dratavia_onPageStarted progress=" + activity.progress + " url="
                + url);

        activity.pageFinished = false;

        // Progress starts only once: mFirstLoadHomePage is cleared on the first start whose URL
        // equals activity.mUrl, and the path is skipped if the activity is finishing.
        if (activity.mFirstLoadHomePage && url.equals(activity.mUrl) && !activity.isFinishing()) {
            activity.mFirstLoadHomePage = false;
            DebugLog.logDebug(YellowPageTongchengTrainActivity.TAG, "start progress.");
            // The 30-second delayed message sent next is cancelled when a title arrives in
            // dratavia_onReceivedTitle.
            activity.mHandler.sendEmptyMessage(8193);

            // add timeout
            activity.mHandler.sendEmptyMessageDelayed(8195, 30000L);
            activity.updateProgressBar(initProgress);
        }
    }

    @Override
    public void dratavia_onProgressChanged(WebView view, int newProgress) {
        DebugLog.logDebug(YellowPageTongchengTrainActivity.TAG, "dratavia_onProgressChanged progress=" + newProgress);

        activity.updateProgressBar(newProgress);
        // Closing needs both signals, pageFinished from onPageFinished and a progress of 100;
        // onPageStarted resets pageFinished, so a new navigation cannot close the indicator early.
        if (activity.pageFinished && newProgress == 100) {
            DebugLog.logDebug(YellowPageTongchengTrainActivity.TAG, "close progress.");
            activity.mHandler.sendEmptyMessage(8194);
        }
    }

    @Override
    public void dratavia_onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        DebugLog.logDebug(YellowPageTongchengTrainActivity.TAG, "dratavia_onReceivedError errorCode=" + errorCode + " desc="
                + description + " failurl=" + failingUrl);

    }

    @Override
    public void dratavia_onReceivedTitle(WebView view, String title) {
        DebugLog.logDebug(YellowPageTongchengTrainActivity.TAG, "dratavia_onReceivedTitle title=" + title + " progress="
                + activity.progress + " url= " + view.getUrl());

        activity.mHandler.removeMessages(8195);

        // This check uses activity.progress, the stored value rather than a callback argument, to
        // decide whether to close after a title arrives.
        if (activity.pageFinished && activity.progress == 100) {
            DebugLog.logDebug(YellowPageTongchengTrainActivity.TAG, "close progress.");
            activity.mHandler.sendEmptyMessage(8194);
        }
    }

    @Override
    public boolean dratavia_shouldOverrideUrlLoading(WebView view, String url) {
        DebugLog.logDebug(YellowPageTongchengTrainActivity.TAG, "dratavia_shouldOverrideUrlLoading=" + url);

        // Recording the URL here makes a later onPageStarted for that URL match activity.mUrl, but
        // mFirstLoadHomePage still limits the start-progress path to the first match.
        activity.mUrl = url;

        return super.dratavia_shouldOverrideUrlLoading(view, url);
    }

}
