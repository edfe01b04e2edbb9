/*
 * Queued on pause, this task turns the visit started by the last resume into a page event spanning
 * its enter and leave times. It then hands the event on as a further queued task instead of
 * recording it directly.
 */
package com.dratavia.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.dratavia.analytics.bean.Protocol$ProtoMessage$Session$Event;
import com.dratavia.analytics.core.Logger;
import com.dratavia.analytics.core.ReportUtil;

final class PauseTask implements Runnable {
	private final Context context;
	private AnalyticsDispatcher dispatcher;
	
	PauseTask(AnalyticsDispatcher dispatcher2, Context context) {
		dispatcher = dispatcher2;
		this.context = context;
	}

	@Override
	public final void run() {
		// No resume has set an activity name yet, so there is no visit to close.
		if (TextUtils.isEmpty(dispatcher.activityName)) {
			Logger.error(MobclickAgent.TAG, "postonPause activityName is null");
			return;
		}
		Logger.error(MobclickAgent.TAG, "postonPause activityName=" + dispatcher.activityName);
		
		dispatcher.leaveTime = System.currentTimeMillis();
		Protocol$ProtoMessage$Session$Event event = new Protocol$ProtoMessage$Session$Event();
		event.setName(dispatcher.activityName)
		.setType(2)
		.setEnterTime(dispatcher.enterTime)
		.setLeaveTime(dispatcher.leaveTime);
		// Refreshing the save time lets a resume within 30 s continue the same session.
		ReportUtil.saveLong(this.context, "session_save_time", System.currentTimeMillis());
		dispatcher.postEvent(this.context, event);
	}
}
