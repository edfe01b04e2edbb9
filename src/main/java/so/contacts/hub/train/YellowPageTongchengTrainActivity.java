/*
 * Web screen whose only addition is its own web client proxy; everything else comes from
 * YellowPageH5Activity.
 */
package so.contacts.hub.train;

import android.content.Context;
import android.os.Handler;

import so.contacts.hub.ui.web.DrataviaWebClientProxy;
import so.contacts.hub.ui.web.YellowPageH5Activity;

/**
 * Tongcheng's train booking page (the intent's "url"), its progress and script dialogs handled by
 * TongchengTrainWebClientProxy.
 */
public class YellowPageTongchengTrainActivity extends YellowPageH5Activity {

    static String TAG = YellowPageTongchengTrainActivity.class.getSimpleName();
    /** Whether the page last started has finished loading. */
    boolean pageFinished;

    @Override
    public DrataviaWebClientProxy getDrataviaWebClientProxy(Context context, Handler handler) {
        // The proxy is built with this activity and the inherited mHandler.
        return new TongchengTrainWebClientProxy(this, this, mHandler);
    }
}
