/*
 * Handles messages by their what code, updating WaterFeeFragment's views and state on the thread
 * that created this handler, since it is built with the no-argument Handler constructor. Codes
 * cover a timeout toast, an account tip, the committing dialog, two self-repeating dot animations,
 * commit success or failure, a throttled fee request, stopping loading and showing an order
 * result. The fragment's dotCount and lastRequestTime are shared between cases and with the
 * fragment. The animation cases post themselves again and keep running until their messages are
 * removed from the queue.
 */
package so.contacts.hub.shuidianmei;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import so.contacts.hub.R;
import so.contacts.hub.shuidianmei.bean.WEGOrderInfo;
import so.contacts.hub.shuidianmei.bean.WEGUserBean;
import so.contacts.hub.util.CommonUtils;

class FeeHandler extends Handler {

    final WaterFeeFragment fragment;

    FeeHandler(WaterFeeFragment waterFeeFragment) {
        super();
        fragment = waterFeeFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 8194:
                // Drops any other queued copies of this code so that several pending timeouts
                // produce one toast instead of a stack of them.
                fragment.handler.removeMessages(8194);
                CommonUtils.showToast(fragment.context, R.string.loansdk_timeout, false);
                break;
            case 8195: {
                final String account = fragment.accountEdit.getText().toString();
                // With an empty account no tip is shown and nothing is reset; return and break
                // both end handling here.
                if (TextUtils.isEmpty(account)) {
                    return;
                }
                fragment.resetAccountInfo();
                fragment.tipText.setText(R.string.dm_input_account_no);
                fragment.tipText.setVisibility(View.VISIBLE);
                break;
            }
            case 8196: {
                // The dialog text is read with getString, so it is skipped while the fragment is
                // not attached to an activity.
                if (fragment.isAdded()) {
                    fragment.loadingDialog.show(fragment.getString(R.string.loansdk_committing));
                }
                break;
            }
            case 8197: {
                // 动态显示 0~3 个点，每 500ms 刷新一次
                fragment.dotCount++;
                // dotCount grows by one per tick and the remainder picks 0 to 3 dots; for example,
                // dotCount 6 gives 6 % 4 = 2, so ".." is shown.
                int i = fragment.dotCount % 4;
                String point = "";
                switch (i) {
                    case 0:
                        // 0个点
                        break;
                    case 1:
                        // 1个点
                        point = ".";
                        break;
                    case 2:
                        // 2个点
                        point = "..";
                        break;
                    case 3:
                        // 3个点
                        point = "...";
                        break;
                    default:
                        break;
                }
                fragment.statusText.setText(fragment.submitStatusText);
                fragment.dotsText.setVisibility(View.VISIBLE);
                fragment.dotsText.setText(point);
                // Schedules the next tick, so each run of this case keeps the submit animation
                // going every 500 ms.
                fragment.handler.sendEmptyMessageDelayed(8197, 500L);
                break;
            }
            case 8198: {
                // Uses the same dotCount as the submit animation, so switching between the two
                // loops continues the dot sequence rather than restarting it.
                fragment.dotCount++;
                int i = fragment.dotCount % 4;
                String point = "";
                switch (i) {
                    case 0:
                        // 0个点
                        break;
                    case 1:
                        // 1个点
                        point = ".";
                        break;
                    case 2:
                        // 2个点
                        point = "..";
                        break;
                    case 3:
                        // 3个点
                        point = "...";
                        break;
                    default:
                        break;
                }
                fragment.statusText.setText(fragment.queryStatusText);
                fragment.dotsText.setVisibility(View.VISIBLE);
                fragment.dotsText.setText(point);
                // Keeps the query animation repeating every 500 ms, in the same way as the submit
                // loop.
                fragment.handler.sendEmptyMessageDelayed(8198, 500L);
                break;
            }
            case 8199:
                Toast.makeText(fragment.context, R.string.loansdk_order_commit_success,
                        Toast.LENGTH_SHORT).show();
                // A successful commit clears the forced-invalid state, while a failure at 164 sets
                // it again and also stops loading.
                fragment.forceInvalid(false);
                break;
            case 8200:
                Toast.makeText(fragment.context, R.string.loansdk_order_commit_fail,
                        Toast.LENGTH_SHORT).show();
                fragment.forceInvalid(true);
                fragment.stopLoading();
                break;
            // With an interval of N ms, a message that arrives less than N ms after
            // lastRequestTime is dropped instead of sending another request.
            case 8201: {
                // 距上次请求的间隔不足时不再请求
                if (fragment.lastRequestTime > (System.currentTimeMillis() - WaterFeeFragment.REQUEST_INTERVAL)) {
                    return;
                }
                // msg.obj must hold a WEGUserBean; any other type throws ClassCastException here.
                final WEGUserBean bean = (WEGUserBean)msg.obj;
                fragment.sendFeeRequest(bean);
                break;
            }
            // This code and 12546 are handled the same way: the form is no longer forced invalid
            // and loading stops.
            case 12545:
                fragment.forceInvalid(false);
                fragment.stopLoading();
                break;
            case 12546:
                fragment.forceInvalid(false);
                fragment.stopLoading();
                break;
            case 12547: {
                final Object obj = msg.obj;
                // arg1 equal to 1 counts as success; any other value is passed to showOrderResult
                // as false.
                final int isSuccess = msg.arg1;
                // A message without an order object is ignored.
                if (obj != null) {
                    WEGOrderInfo orderInfo = (WEGOrderInfo)obj;
                    fragment.showOrderResult(orderInfo, isSuccess == 1);
                }
                break;
            }
            default:
                break;
        }
    }
}
