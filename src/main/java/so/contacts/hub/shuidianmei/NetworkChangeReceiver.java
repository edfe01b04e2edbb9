/*
 * Listens for connectivity-change broadcasts and ignores every other action. When the network is
 * available and the fragment's account passes isAccountValid, it builds a WEGUserBean from the
 * provider id and the current account text and passes it to requestFee. This is the same request
 * the text watcher makes, so the fee is fetched again once connectivity returns.
 */
package so.contacts.hub.shuidianmei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import so.contacts.hub.shuidianmei.bean.WEGUserBean;
import so.contacts.hub.util.NetworkUtil;
import so.contacts.hub.util.DebugLog;

class NetworkChangeReceiver extends BroadcastReceiver {

    final WaterFeeFragment fragment;

    NetworkChangeReceiver(WaterFeeFragment waterFeeFragment) {
        super();
        fragment = waterFeeFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            DebugLog.logInfo(WaterFeeFragment.TAG, "network is changed!");
            // If no network is available nothing is sent; the next change broadcast checks again.
            if (NetworkUtil.isNetworkAvailable(this.fragment.context)) { // 网络可用的状况
                DebugLog.logInfo(WaterFeeFragment.TAG,
                        "network is changed and need request phone price...");
                // An invalid or empty account sends no request, matching the text watcher's
                // behaviour.
                if (this.fragment.isAccountValid()) {
                    final WEGUserBean bean = new WEGUserBean();
                    bean.setProid(this.fragment.proId);
                    bean.setAccount(this.fragment.accountEdit.getText().toString());
                    this.fragment.requestFee(bean);
                }
            }
        }
    }
}
