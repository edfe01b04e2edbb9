/*
 * Collects analytics events into one in-memory message of sessions, saves that message to a cache
 * file after every event, and triggers uploads of cached messages. The public post methods wrap
 * work in resume, pause, event and flush tasks and queue them on the handler thread. Those tasks
 * call back into recordEvent, createSession and uploadMessages and read or replace the static
 * session, message and key fields. A resume task must run before any event is kept, because
 * recordEvent drops events until both session and protoMessage are set.
 */
package com.dratavia.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.dratavia.analytics.bean.InitData;
import com.dratavia.analytics.bean.Protocol$ProtoMessage;
import com.dratavia.analytics.bean.Protocol$ProtoMessage$Session;
import com.dratavia.analytics.bean.Protocol$ProtoMessage$Session$Event;
import com.dratavia.analytics.core.Logger;
import com.dratavia.analytics.core.ReportUtil;

import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Process-wide singleton. Session and message state is static and changed only by tasks posted to
 * the single "DrataviaAgent" handler thread, so they run in post order without overlapping.
 */
public final class AnalyticsDispatcher {
	
	private static AnalyticsDispatcher instance = null;
	static InitData initData = null;
	String activityName;
	long enterTime = 0;
	long leaveTime = 0;

	static Protocol$ProtoMessage protoMessage = null;
	static Protocol$ProtoMessage$Session session = null;
	
	static boolean firstStart = true;
	static long lastFlushTime = 0;
	/**
	 * Minimum gap of 90 000 ms between uploads triggered from a later resume, measured from
	 * lastFlushTime.
	 */
	static long flushInterval = 90 * 1000;
	/**
	 * Name under which the current message is saved; it stays empty until a key is first generated
	 * and is replaced after each upload attempt, so later saves go to a fresh cache entry.
	 */
	static String messageKey = "";
	static long messageSeq = 1000;
	
	/**
	 * SimpleDateFormat keeps mutable state; every shown caller of generateMessageKey runs inside a
	 * task on the handler thread.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss_SSS");
	
	private Handler handler = null;
	private HandlerThread handlerThread = null;
	
	private AnalyticsDispatcher(){
		Logger.info(MobclickAgent.TAG, "MobclickAgentUtils constructor");
		handlerThread = new HandlerThread("DrataviaAgent");
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
	}
	
	/**
	 * Linear search by session id that returns -1 when either argument is null, the target id is
	 * null or no stored session has the same id; it keeps the current session from being appended
	 * twice.
	 */
	private static int findSessionIndex(Protocol$ProtoMessage protoMsg, Protocol$ProtoMessage$Session mSession) {
		if ((protoMsg == null) || (mSession == null)) {
			return -1;
		}
		String sessionId = mSession.getSessionId();
		int size = protoMsg.getSessionCount();
		for (int i = 0; i < size; i++) {
			Protocol$ProtoMessage$Session session = protoMsg.getSession(i);
			if ((session != null)
					&& (sessionId != null)
					&& (sessionId.equals(session.getSessionId()))) {
				return i;
			}
		}
		return -1;
	}
	
	public static AnalyticsDispatcher getInstance() {
		if (instance == null) {
			instance = new AnalyticsDispatcher();
		}
		return instance;
	}
	
	/**
	 * Appends the event to the current session, then writes that session into the message. For
	 * example, a session with the same id already at index 0 is replaced there, and any other
	 * session is appended. The whole message is then saved under messageKey, so the cache file
	 * holds every event recorded so far.
	 */
	final void recordEvent(Context context, Protocol$ProtoMessage$Session$Event event) {
		Logger.info(MobclickAgent.TAG, "doEvent activityName=" + this.activityName);
		if ((context == null) || (event == null)) {
			return;
		}
		try {
			if ((session == null) || (protoMessage == null)) {
				return;
			}
			session.addEvent(event);
			
			int idx = findSessionIndex(protoMessage, session);
			if (idx < 0) {
				protoMessage.addSession(session);
			} else {
				protoMessage.setSession(idx, session);
			}
			
			if (TextUtils.isEmpty(messageKey)) {
				messageKey = generateMessageKey();
			}
			
			Logger.info(MobclickAgent.TAG, "doEvent session_id=" + session.getSessionId());
			Logger.info(MobclickAgent.TAG, "doEvent save protoMsg to [ " + messageKey + " ] " + protoMessage.toString());
			ReportUtil.saveSessionToFile(context, messageKey, protoMessage);
		} catch (Exception e) {
			Logger.error(MobclickAgent.TAG, e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * The key is "pt_message_" plus the current time down to the millisecond, so two keys made in
	 * the same millisecond are equal.
	 */
	static String generateMessageKey() {
		long time = System.currentTimeMillis();
		return "pt_message_" + dateFormat.format(new Date(time));
	}
	
	/**
	 * Uploads only when the active network is available and connected and the stored "isReportLog"
	 * flag is false. Callers clear the flag first, and setReportLog(context, true) follows an
	 * upload, so a repeated call without clearing the flag does nothing.
	 */
	final void uploadMessages(Context context) {
		boolean netAvailable = false;
	    ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
	    if ((connectivityManager != null) && (networkInfo != null) && (networkInfo.isAvailable()) && (networkInfo.isConnected())) {
	    	netAvailable = true;
	    }
	    
		SharedPreferences sp = context.getSharedPreferences(MobclickAgent.TAG, Context.MODE_PRIVATE);
		boolean isReport = sp.getBoolean("isReportLog", false);
		Logger.info(MobclickAgent.TAG, "flush netAvailable: " + netAvailable + " isReport: " + isReport);
		if ((netAvailable) && (!isReport)) {
			try {
				Logger.info(MobclickAgent.TAG, "uploadMessage enter... ");
				ReportUtil.uploadAllCached(context);
				Logger.info(MobclickAgent.TAG, "uploadMessage leave... \n");
				ReportUtil.setReportLog(context, true);
			} catch (Exception e) {
				Logger.error(MobclickAgent.TAG, e.getMessage());
				e.printStackTrace();
			} finally {
				lastFlushTime = System.currentTimeMillis();
				if (session != null) {
					session.clearEvent();
				}
				if (protoMessage != null) {
					protoMessage.clearSession();
				}
				messageKey = generateMessageKey();
			}
		}
	}
	
	/**
	 * The session id is the MD5 of channel, app version, IMEI, MAC, subtype and the current time,
	 * or "unknow" when MD5 is unavailable. Loading initData here also supplies the message header
	 * that ResumeTask builds. The id, time and save time are persisted so that a resume within 30
	 * s can rebuild the session.
	 */
	final Protocol$ProtoMessage$Session createSession(Context context) {
		long time = System.currentTimeMillis();
		if (initData == null) {
			initData = ReportUtil.buildInitData(context);
		}
		
		StringBuffer sb = new StringBuffer(128);
		sb.append(initData.dimen.channel_no)
		.append(initData.dimen.app_version)
		.append(initData.devinfo.imei)
		.append(initData.devinfo.mac)
		.append(initData.devinfo.subtype)
		.append(String.valueOf(time));
		String seedStr = "unknow";
		try {
			seedStr = ReportUtil.md5(sb.toString());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		
		Protocol$ProtoMessage$Session session = new Protocol$ProtoMessage$Session();
		session.setSessionId(seedStr).setTime(time);

		ReportUtil.saveLong(context, "session_save_time", time);
		
		Logger.trace(MobclickAgent.TAG, "createNewSession, id=" + session.getSessionId());
		
		String sessionId = session.getSessionId();
		long mSession_time = session.getTime();
		ReportUtil.saveString(context, "sessionId", sessionId);
		ReportUtil.saveLong(context, "sessionTime", mSession_time);
		
		return session;
	}
	
	public final void postResume(Context context) {
		ResumeTask rTask = new ResumeTask(this, context);
		this.handler.post(rTask);
	}
	
	public final void postEvent(Context context, Protocol$ProtoMessage$Session$Event event) {
		EventTask eventTask = new EventTask(this, context, event);
		this.handler.post(eventTask);
	}
	
	public final void postPause(Context context) {
		Logger.info(MobclickAgent.TAG, "onPostPause activityName=" + this.activityName);
		PauseTask pTask = new PauseTask(this, context);
		this.handler.post(pTask);
	}
	
	public final void postFlush(Context context) {
		FlushTask fTask = new FlushTask(this, context);
		this.handler.post(fTask);
	}
}
