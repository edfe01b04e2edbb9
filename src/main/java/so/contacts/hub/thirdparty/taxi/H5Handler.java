/*
 * Handler bound to one H5BaseFragment that turns page-load events into UI changes: the start and
 * finish of loading, progress steps, a progress reset, and network-error or timeout panels. It
 * also turns a posted URL string into a load in the same WebView. Codes 8193–8200 are shared with
 * the fragment, which posts the 8195 timeout and the 8197 progress messages.
 */
package so.contacts.hub.thirdparty.taxi;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import so.contacts.hub.R;
import so.contacts.hub.util.DebugLog;

class H5Handler extends Handler {
    final H5BaseFragment host;

    H5Handler(H5BaseFragment fragment) {
        super();
        host = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        // Once the host activity is finishing, every message is dropped, so no view is touched
        // during teardown.
        if (host.activity.isFinishing()) {
            return;
        }
        super.handleMessage(msg);
        switch (msg.what) {
            case 8195: // 网络超时
                host.handler.removeMessages(8195);
                host.showError(host.context.getResources().getString(R.string.h5_net_time_out));
                break;
            case 8197: // 更新进度
                host.handler.removeMessages(8197);
                // Each tick adds 2 and reschedules itself 100 ms later while the value is below
                // 60, so a value of 59 becomes 61 and stops there. Real progress above 60 only
                // comes from updateProgress.
                if (host.progressValue < 60) {
                    host.progressValue += 2;
                    host.handler.sendEmptyMessageDelayed(8197, 100);
                }
                host.progressBar.setProgress(host.progressValue);

                break;
            // Hides the bar and sets it back to 1, so the next updateProgress call can raise it
            // again from the start.
            case 8198: // 重置进度
                host.progressBar.setVisibility(View.GONE);
                host.progressValue = 1;
                host.progressBar.setProgress(host.progressValue);
                break;
            case 8196: // 网络错误
            	host.showError(host.getResources().getString(R.string.connect_fali_label));
                break;
            case 8200: // 跳转url
            	host.handler.removeMessages(8200);
                if (msg.obj instanceof String) {
                    String url = (String) msg.obj;
                    host.webView.loadUrl(url);
                }
                break;
            case 8194: // 加载结束
                // Cancels the pending timeout so a page that finished loading is not replaced by
                // the time-out error.
                host.handler.removeMessages(8195);
                host.handler.removeMessages(8194);
                host.progressBar.setVisibility(View.GONE);

                break;
            case 8193: // 开始加载
                DebugLog.logInfo(H5BaseFragment.TAG, "mProgressBar=" + host.progressBar);
                host.progressBar.setVisibility(View.VISIBLE);
                host.handler.removeMessages(8193);
                break;
        }
    }
}
