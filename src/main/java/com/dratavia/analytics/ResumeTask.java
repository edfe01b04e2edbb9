/*
 * Queued on resume, this task marks the start of a visit, picks or creates the current session,
 * builds the message once per process and triggers uploads. The enterTime and activityName it sets
 * are read later by PauseTask. The session and message it installs are what recordEvent needs
 * before it keeps any event.
 */
package com.dratavia.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.dratavia.analytics.bean.Protocol$ProtoMessage;
import com.dratavia.analytics.bean.Protocol$ProtoMessage$DeviceInfo;
import com.dratavia.analytics.bean.Protocol$ProtoMessage$Dimension;
import com.dratavia.analytics.bean.Protocol$ProtoMessage$Session;
import com.dratavia.analytics.bean.Protocol$ProtoMessage$Session$Event;
import com.dratavia.analytics.core.CrashHandler;
import com.dratavia.analytics.core.Logger;
import com.dratavia.analytics.core.ReportUtil;

final class ResumeTask implements Runnable {
	private final Context context;
	private AnalyticsDispatcher dispatcher;

	ResumeTask(AnalyticsDispatcher dispatcher2, Context context) {
		dispatcher = dispatcher2;
		this.context = context;
	}

	@Override
	public final void run() {
		Logger.info(MobclickAgent.TAG, "onPostResume firstStated=" + AnalyticsDispatcher.firstStart);
		Logger.info(MobclickAgent.TAG, "postonResume enter");
		dispatcher.enterTime = System.currentTimeMillis();
		dispatcher.activityName = (this.context == null ? "" : this.context.getClass().getName());
		CrashHandler.getInstance().init(this.context);
		// The last time a session was created or a pause ran, or 0 if neither happened; a gap of
		// 25 s reuses the session, while 31 s starts a new one.
		long time = (Long) ReportUtil.getPreference(this.context, "session_save_time", Long.valueOf(0L));
		// Reuse the saved session when the last save was at most 30 seconds ago
		if (System.currentTimeMillis() - time <= 30 * 1000) {
			// A session already in memory is kept as it is; after a process restart it is rebuilt
			// from the persisted id and time, or created when no id was saved.
			if (AnalyticsDispatcher.session == null) {
				String sessionId = (String) ReportUtil.getPreference(this.context, "sessionId", "");
				if (!TextUtils.isEmpty(sessionId)) {
					long l1 = (Long) ReportUtil.getPreference(this.context, "sessionTime", Long.valueOf(0L));
					Protocol$ProtoMessage$Session session = new Protocol$ProtoMessage$Session();
					session.setSessionId(sessionId).setTime(l1);
					AnalyticsDispatcher.session = session;
				} else {
					AnalyticsDispatcher.session = dispatcher.createSession(this.context);
				}
			}
		} else {
			// The message built earlier keeps any sessions already added to it, so it can then
			// hold both the old and the new session.
			AnalyticsDispatcher.session = dispatcher.createSession(this.context);
		}
		
		// The message is built once per process, because nothing shown sets it back to null and
		// uploads only empty its sessions. If initData is still null, as when the session came
		// from preferences, the message carries only an id and gains its session later through
		// recordEvent.
		if (AnalyticsDispatcher.protoMessage == null) {
			Protocol$ProtoMessage$Session session = AnalyticsDispatcher.session;
			Protocol$ProtoMessage protoMsg = null;
			// Post-increment: the first message gets the id "1000" and the counter moves on to
			// 1001.
			String messageId = String.valueOf(AnalyticsDispatcher.messageSeq++);
			
			if (AnalyticsDispatcher.initData == null) {
				protoMsg = new Protocol$ProtoMessage().setId(messageId);
			} else {
				Protocol$ProtoMessage$Dimension dimension = new Protocol$ProtoMessage$Dimension();
				dimension.setAppKey(AnalyticsDispatcher.initData.dimen.app_key)
				.setAppVersion(AnalyticsDispatcher.initData.dimen.app_version)
				.setChannelNo(AnalyticsDispatcher.initData.dimen.channel_no)
				.setMobiles(AnalyticsDispatcher.initData.dimen.mobiles)
				.setPtUId(AnalyticsDispatcher.initData.dimen.pt_u_id)
				.setPtToken(AnalyticsDispatcher.initData.dimen.pt_token)
				.setUId(AnalyticsDispatcher.initData.dimen.u_id)
				.setUuid(AnalyticsDispatcher.initData.dimen.uuid)
				.setAndroidid(AnalyticsDispatcher.initData.dimen.androidid)
				.setPtCid(AnalyticsDispatcher.initData.dimen.pt_cid);
				Protocol$ProtoMessage$DeviceInfo deviceinfo = new Protocol$ProtoMessage$DeviceInfo();
				deviceinfo.setSysType(AnalyticsDispatcher.initData.devinfo.sys_type)
				.setSysVersion(AnalyticsDispatcher.initData.devinfo.sys_version)
				.setVendor(AnalyticsDispatcher.initData.devinfo.vendor)
				.setSubtype(AnalyticsDispatcher.initData.devinfo.subtype)
				.setMac(AnalyticsDispatcher.initData.devinfo.mac)
				.setImsi(AnalyticsDispatcher.initData.devinfo.imsi)
				.setScreen(AnalyticsDispatcher.initData.devinfo.screen)
				.setImei(AnalyticsDispatcher.initData.devinfo.imei);
				
				protoMsg = new Protocol$ProtoMessage();
				protoMsg.setId(messageId)
				.setVersion(AnalyticsDispatcher.initData.version)
				.setDevicetype(AnalyticsDispatcher.initData.devicetype)
				.setDimension(dimension)
				.setDevice(deviceinfo);
				
				// Adding the session up front lets recordEvent find it by id and replace it
				// instead of appending it again.
				if (session != null) {
					protoMsg.addSession(session);
				}
				Logger.info(MobclickAgent.TAG, "createNewProtoMsg messageId=" + messageId);
			}
			AnalyticsDispatcher.protoMessage = protoMsg;
			AnalyticsDispatcher.messageKey = AnalyticsDispatcher.generateMessageKey();
		}
		// The first resume in a process always records "dratavia_first_start_event" and forces an
		// upload; later resumes upload only once 90 s have passed since lastFlushTime.
		if (AnalyticsDispatcher.firstStart) {
			long time1 = System.currentTimeMillis();
			String eventName = "dratavia_first_start_event";
			int type = 1;
			int netType = ReportUtil.getNetworkType(context);
			int browseType = ReportUtil.getScreenOrientation(context);
			long enterTime = time1;
			long leaveTime = time1;
			Protocol$ProtoMessage$Session$Event event = new Protocol$ProtoMessage$Session$Event();
			event.setName(eventName)
			.setType(type)
			.setNetType(netType)
			.setBrowsetype(browseType)
			.setEnterTime(enterTime)
			.setLeaveTime(leaveTime);
			Logger.info(MobclickAgent.TAG, "FirstStartedEvent name=" + eventName + " type=" + type + " time=" + time1);
			dispatcher.recordEvent(this.context, event);
			// Clearing the flag makes uploadMessages attempt the upload. firstStart is cleared
			// even when the network is down, so later resumes fall back to the 90 s check.
			ReportUtil.setReportLog(this.context, false);
			dispatcher.uploadMessages(this.context);
			AnalyticsDispatcher.firstStart = false;
		} else if (System.currentTimeMillis() > AnalyticsDispatcher.lastFlushTime + AnalyticsDispatcher.flushInterval) {
			// lastFlushTime changes only when an upload is attempted, so every later resume
			// retries while the device is offline. For example, after a last attempt at time T, a
			// resume at T+91 s uploads again but one at T+60 s does not.
			ReportUtil.setReportLog(this.context, false);
			dispatcher.uploadMessages(this.context);
		}
    
		Logger.info(MobclickAgent.TAG, "postonResume leave " + dispatcher.enterTime + " name:" + dispatcher.activityName + " this:" + dispatcher);
	}
}
