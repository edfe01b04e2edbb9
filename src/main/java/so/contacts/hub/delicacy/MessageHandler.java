/*
 * Turns the numeric message codes sent by the activity and its filter listener into UI changes on
 * the activity. It works on the activity's list view, adapter, items list, notice and progress
 * dialog.
 */
package so.contacts.hub.delicacy;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import so.contacts.hub.R;
import so.dratavia.findplug.LBSServiceGaode;

class MessageHandler extends Handler {
	final YellowPageDelicacyActivity activity;

	MessageHandler(YellowPageDelicacyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages can arrive after the activity has started finishing, such as the delayed
		// no-network toast; they are dropped then.
		if (activity == null || activity.isFinishing())
			return;
		switch (msg.what) {
			case 627: { // 定位失败
				activity.listView.onRefreshComplete();
				activity.hideProgress();
				// If results are already shown, a failed location only shows a toast. If there are
				// none, the list is hidden and the location notice is shown.
				if (activity.items != null && activity.items.size() > 0) {
					Toast.makeText(activity, R.string.msg_locate_fail, Toast.LENGTH_SHORT).show();
				} else {
					activity.listView.setVisibility(View.GONE);
					activity.showNotice(2); // 定位提示
				}
				// Location is stopped in both cases.
				LBSServiceGaode.deactivate();
				break;
			}
			case 0x2001: { // 清除列表
				if (activity.noticeLayout.getVisibility() == View.VISIBLE) {
					activity.noticeLayout.setVisibility(View.GONE);
				}
				// Clearing the shared items list and setting it on the adapter again empties the
				// view. The list is made invisible, not gone, until onResult shows it again.
				if (activity.items != null && activity.items.size() > 0) { // 1.清除列表
					activity.items.clear();
					activity.adapter.setData(activity.items);
					activity.adapter.notifyDataSetChanged();
					activity.listView.setVisibility(View.INVISIBLE);
				}
				break;
			}
			case 0x2003: { // 刷新完成
				activity.listView.onRefreshComplete();
				break;
			}
			case 626: { // 网络连接异常
				Toast.makeText(activity, R.string.no_network, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;

		}
	}
}
