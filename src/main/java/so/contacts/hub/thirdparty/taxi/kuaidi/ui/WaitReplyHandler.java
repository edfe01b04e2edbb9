/*
 * Turns worker results and timer ticks into screen changes for TaxiWaitReplyActivity. It calls the
 * activity's package-private methods and reads its fields directly, so it relies on the activity
 * clearing this queue in onDestroy. Count and countdown messages redraw their views, loaded
 * drivers become markers, and a matched order opens the driver screen. Cancel results and timeouts
 * lead to the follow-up choices.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.dratavia.kd.R;

import java.util.ArrayList;

import so.contacts.hub.thirdparty.taxi.TaxiHelper;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.KuaidiDrivers;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiOrderQueryResponse;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.util.ProcessHelper;

/**
 * Main-thread handler for TaxiWaitReplyActivity, for its MSG_ constants from MSG_DRIVER_COUNT to
 * MSG_WAIT_TIMEOUT.
 */
class WaitReplyHandler extends Handler {

	final TaxiWaitReplyActivity activity;
	
	WaitReplyHandler(TaxiWaitReplyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		
		case TaxiWaitReplyActivity.MSG_DRIVER_COUNT:
			activity.updateDriverCountView();
			break;
		case TaxiWaitReplyActivity.MSG_COUNTDOWN:
			activity.updateCountdownView();
			break;
		case TaxiWaitReplyActivity.MSG_DRIVERS_LOADED:
			// obj is the drivers list from the server reply; a null list adds no markers.
			Object object = msg.obj;
			if (object != null) {
				ArrayList<KuaidiDrivers> drivers = (ArrayList<KuaidiDrivers>) object;
				activity.addDriverMarkers(drivers);
			}
			break;
		case TaxiWaitReplyActivity.MSG_ORDER_MATCHED:
			object = msg.obj;
			// The instanceof check stops anything other than a query reply from reaching
			// onOrderMatched.
			if (object != null) {
				if (object instanceof KuaidiOrderQueryResponse) {
					KuaidiOrderQueryResponse qResponse = (KuaidiOrderQueryResponse) object;
					activity.onOrderMatched(qResponse);
				}
			}
			break;
		// Posted whatever the server replied. timeoutAction picks the outcome: 0 keeps waiting by
		// sending MSG_RESTART_QUERY to the worker, 1 closes, and 2 opens the other taxi service and
		// returns result 8.
		case TaxiWaitReplyActivity.MSG_CANCEL_ORDER_DONE:
			activity.dismissLoadingDialog();
			if (activity.timeoutAction == 0) {
				AnalyticsUtil.onEvent(activity, "cnt_taxi_kuaidi_tmo_waiton");
				activity.workerHandler.sendEmptyMessage(TaxiWaitReplyActivity.MSG_RESTART_QUERY);
			} else if (activity.timeoutAction == 1) {
				AnalyticsUtil.onEvent(activity, "cnt_taxi_kuaidi_cancel_order");
				activity.finish();
			} else if (activity.timeoutAction == 2) {
				AnalyticsUtil.onEvent(activity, "cnt_taxi_kuaidi_tmo_switchdidi");
				// A fixed fallback city is used until a location fix has been received.
				String city = "深圳";
				if (activity.lastLocation != null) {
					city = activity.lastLocation.getCity();
				}
				TaxiHelper.startTaxi(activity, city, String.valueOf(activity.latitude), String.valueOf(activity.longitude), 
						activity.fromAddress, activity.toAddress, "","",activity.phone);
				activity.setResult(8);
				activity.finish();
			}
			break;
		// The notification appears only in the background and reopens this
		// screen. The switch dialog is shown either way.
		case TaxiWaitReplyActivity.MSG_WAIT_TIMEOUT:
			// The intent names this activity as its target with launcher action and category, so
			// tapping the notification brings the wait screen back from outside the app.
			Intent intent = new Intent("android.intent.action.MAIN");
			intent.addCategory("android.intent.category.LAUNCHER");
			intent.setClass(activity, TaxiWaitReplyActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			if(!ProcessHelper.isAppInForeground(activity)) {
				NotificationCompat.Builder builder = new NotificationCompat.Builder(activity)
						.setContentTitle(activity.getString(R.string.taxi_kuaidi_wait_reply_timeout_tip))
						.setContentText(activity.getString(R.string.taxi_kuaidi_wait_reply_notification_text))
						.setWhen(System.currentTimeMillis())
						.setSmallIcon(R.drawable.icon);
				TaxiHelper.showTaxiNotification(activity, builder.build(), intent);
			}
			activity.showSwitchDialog();
			break;
		}
	}
	
	

}
