/*
 * Routes UI messages for the hotel detail screen to its activity: reloading the room-price list,
 * taking newly picked check-in and check-out dates, showing or hiding loading indicators, and
 * filling the room list. It holds the activity and reads and writes its fields directly, so it
 * must run on the thread that owns the activity's views. A changed date posts 8193 back through
 * the activity's handler, so picking a different date leads to a fresh room query.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import so.contacts.hub.R;
import so.contacts.hub.thirdparty.tongcheng.task.HotelRoomPriceTask;
import so.contacts.hub.ui.yellowpage.bean.CalendarBean;
import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.util.NetworkUtil;

class HotelDetailHandler extends Handler {
	
	final YellowPageHotelDetailActivity activity;
	
	HotelDetailHandler(YellowPageHotelDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		// 加载房间列表
		case 8193:
			// With no network, only a toast is shown and no task is created.
			if (NetworkUtil.isNetworkAvailable(activity)) {

				// 检查任务是否在执行
				if ((activity.roomListTask != null && activity.roomListTask
						.getStatus() != AsyncTask.Status.RUNNING)
						|| activity.roomListTask == null) {
					// This branch runs only when no task exists or the previous one is not
					// RUNNING, so repeated 8193 messages during a query are dropped.
					activity.showLoadingView();

					activity.emptyView.setVisibility(View.GONE);
					// The callback is given this handler, so the query result can come back here
					// as messages.
					activity.roomListTask = new HotelRoomPriceTask(
							activity.hotelId, activity.comeDate, activity.leaveDate,
							new HotelRoomListCallback(HotelDetailHandler.this));
					activity.roomListTask.execute();
				}
			} else {
				CommonUtils.showToast(activity, R.string.not_network,
						false);
			}
			break;

		// 入住日期已选择
		case 8195: {
			// A null msg.obj leaves both the stored calendar and the date unchanged.
			CalendarBean calendarBean = (CalendarBean) msg.obj;
			if (calendarBean != null) {
				activity.comeCalendar = calendarBean;
				String comeDate = activity.comeCalendar.getFormatStr();
				// activity.comeDate must be non-null here. Views are refreshed and the list is
				// reloaded only when the formatted date actually changes.
				if (!activity.comeDate.equals(comeDate)) {
					activity.comeDate = comeDate;
					activity.refreshDateViews(true);
					activity.handler.sendEmptyMessage(8193);
				}
			}
		}
			break;

		// 离店日期已选择
		case 8197: {
			CalendarBean calendarBean = (CalendarBean) msg.obj;
			if (calendarBean != null) {
				activity.leaveCalendar = calendarBean;
				String leaveDate = activity.leaveCalendar.getFormatStr();
				// Same rule as check-in: activity.leaveDate must be non-null, and only a changed
				// date refreshes the views (with false, where check-in passes true) and reloads.
				if (!activity.leaveDate.equals(leaveDate)) {
					activity.leaveDate = leaveDate;
					activity.refreshDateViews(false);
					activity.handler.sendEmptyMessage(8193);
				}
			}
		}
			break;

		case 8200:
			activity.dismissLoadingView();
			break;
			
		// 显示进度框
		case 8198:
			// The dialog is created once and reused for every later 8198.
			if(activity.progressDialog == null){
				activity.progressDialog = new so.contacts.hub.widget.ProgressDialog(activity);
				activity.progressDialog.setMessage(activity.getString(R.string.yp_tongcheng_querying));
			}
			activity.progressDialog.show();
			break;
			
		// 关闭进度框
		case 8199:
			if(activity.progressDialog != null && activity.progressDialog.isShowing()){
				activity.progressDialog.dismiss();
			}
			break;
			
		// 显示房间列表
		case 8194:
			// A null or empty list leaves the room layout untouched.
			if (activity.roomList != null && activity.roomList.size() > 0) {
				activity.roomAdapter.setRooms(activity.roomList);
				activity.roomListLayout.setVisibility(View.VISIBLE);
				// 如果大于五条房间信息，显示展开布局
				if (activity.roomList.size() > 5) {
					activity.expandIcon.setImageResource(R.drawable.open_all_icon);
					activity.expandIcon.setVisibility(View.VISIBLE);
					activity.expandLayout.setVisibility(View.VISIBLE);
				} else {
					// 隐藏展开布局
					activity.expandLayout.setVisibility(View.GONE);
				}
			}
			break;
		}
	}
}
