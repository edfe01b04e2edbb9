/*
 * Listens for connectivity broadcasts on behalf of the delicacy activity and keeps the activity's
 * networkAvailable flag up to date. When the network comes back after being marked unavailable, it
 * calls reloadData, so location and search run again.
 */
package so.contacts.hub.delicacy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import so.contacts.hub.util.DebugLog;
import so.contacts.hub.util.NetworkUtil;

class ConnectivityReceiver extends BroadcastReceiver {
	final YellowPageDelicacyActivity activity;

	ConnectivityReceiver(YellowPageDelicacyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			DebugLog.logInfo(YellowPageDelicacyActivity.TAG, "network is changed!");
			if (NetworkUtil.isNetworkAvailable(activity)) {
				DebugLog.logInfo(YellowPageDelicacyActivity.TAG, "network is changed and network is avaliable.");
				// 网络改善检测
				if (!activity.networkAvailable) {
					// Reloads only when the state changes from unavailable to available. Further
					// "available" broadcasts only set the flag again.
					activity.reloadData();
				}
				activity.networkAvailable = true;
			} else {
				DebugLog.logInfo(YellowPageDelicacyActivity.TAG, "network is changed and network is exception.");
				// 置网络状态
				activity.networkAvailable = false;
			}

		}

	}
}
