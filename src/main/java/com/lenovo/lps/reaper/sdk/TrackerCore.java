/*
 * Central singleton behind ReaperTracker that turns calls into scheduled event records.
 * startNormal or startSmart runs a one-time initialization that builds the pipeline through
 * TrackerBuilder and installs the crash reporter, then starts a session and records an initial
 * event. After that, trackEventRecord accepts events, builds an EventRecord and hands a dispatcher
 * task to the scheduler. Page views and leaves attach queue numbers from the session manager, and
 * the pending parameter map is consumed by the next record that supplies none.
 */
package com.lenovo.lps.reaper.sdk;

import android.content.Context;
import android.util.Log;

import com.lenovo.lps.reaper.sdk.appinfo.AppInfoCollector;
import com.lenovo.lps.reaper.sdk.common.EventLevel;
import com.lenovo.lps.reaper.sdk.common.EventType;
import com.lenovo.lps.reaper.sdk.common.Logger;
import com.lenovo.lps.reaper.sdk.common.SdkSettings;
import com.lenovo.lps.reaper.sdk.common.SessionManager;
import com.lenovo.lps.reaper.sdk.common.SessionStats;
import com.lenovo.lps.reaper.sdk.common.TrackingMode;
import com.lenovo.lps.reaper.sdk.config.TrackerConfig;
import com.lenovo.lps.reaper.sdk.event.EventGate;
import com.lenovo.lps.reaper.sdk.model.EventRecord;
import com.lenovo.lps.reaper.sdk.model.ParamMap;
import com.lenovo.lps.reaper.sdk.storage.StorageManager;
import com.lenovo.lps.reaper.sdk.task.EventDispatcher;
import com.lenovo.lps.reaper.sdk.task.SessionEndTask;
import com.lenovo.lps.reaper.sdk.task.SystemInfoTask;
import com.lenovo.lps.reaper.sdk.task.TaskScheduler;

import java.util.HashMap;

public final class TrackerCore {
	private static final TrackerCore instance = new TrackerCore();

	static TrackerCore getInstance() {
		return instance;
	}
	private final TrackerBuilder builder;
	EventGate eventGate;
	private EventDispatcher dispatcher;

	/**
	 * Normal until startSmart runs; startNormal does nothing in smart mode, and only smart mode
	 * restarts expired sessions on page views.
	 */
	private TrackingMode mode;

	private final SessionManager sessionManager;
	private AppInfoCollector appInfoCollector;

	private Context appContext;

	/**
	 * Pending parameters for the next record that has no map of its own; they are cleared whenever
	 * a record is dropped or consumes them.
	 */
	private ParamMap params;

	private TrackerCore() {
		sessionManager = SessionManager.getInstance();
		appInfoCollector = AppInfoCollector.getInstance();
		mode = TrackingMode.Normal;
		params = new ParamMap();
		builder = TrackerBuilder.getInstance();
	}

	static void storeParam(String aNameSpace, String anObject) {
		TrackerConfig.getInstance().setParam(aNameSpace, anObject);
	}

	/**
	 * Level must be 0 or 1 and becomes the record's numeric value, with category "__THROWABLE__",
	 * the innermost cause's class name as action and its message plus stack trace as label.
	 */
	void reportThrowable(Throwable aThrowableEvent, int level) {

        if (aThrowableEvent == null
        		|| (level != 0 && level != 1)) {
        	Log.e("AnalyticsTracker", "action of throwable event should not be null or empty. OR flag is not appropriate");
        	return;
        }

        Throwable cause = aThrowableEvent;

        // report the innermost cause
        while (cause.getCause() != null) {
        	cause = cause.getCause();
        }

        String label = cause.getClass().getName();
        String actionName = cause.getMessage();
        if (label == null || label.length() == 0) {
        	return;
        }

        StringBuilder sb = new StringBuilder(4096);
        // A null message is appended as the text "null".
        sb.append(actionName).append("\n");
        StackTraceElement[] ste = cause.getStackTrace();
        for (StackTraceElement s : ste) {
        	sb.append(s.getClassName())
        			.append(".")
        			.append(s.getMethodName())
				 	.append("() ")
				 	.append(s.getFileName())
				 	.append(":")
				 	.append(s.getLineNumber())
				 	.append("\n");
        }
        // Keeps only the first 3600 characters; for example, a 5000-character trace keeps
        // characters 0 to 3599.
        if (sb.length() >= 3600) {
        	actionName = sb.toString().substring(0, 3600);
        } else {
        	actionName = sb.toString();
        }

        trackEventRecord("__THROWABLE__", label, actionName, level, null, false);
	}

	/**
	 * Synchronized so that concurrent starts build the pipeline once; the finally block marks the
	 * session manager initialized even when building throws, so a failed build is not retried.
	 */
	private synchronized void initializeOnce() {
		try {
			if (sessionManager.isInitialized()) {
				return;
			}

			Logger.debug("AnalyticsTracker", "AnalyticsTracker is Initializing.................");
			builder.initialize(appContext);

			eventGate = this.builder.getDispatcher();
			dispatcher = this.builder.getPipeline();

			if (!sessionManager.isInitialized()) {
				// The previous default handler is wrapped so it still runs after the crash is
				// reported.
				Thread.UncaughtExceptionHandler previous = Thread
						.getDefaultUncaughtExceptionHandler();
				Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(
						this, previous));
			}

			Logger.debug("AnalyticsTracker", "AnalyticsTracker is Initialized.................");
		} catch (Exception e) {
			Log.e("AnalyticsTracker", "some error occured when initital AnalyticsTracker. " + e.getMessage());
			Logger.debug("AnalyticsTracker", e.getMessage(), e);
		} finally {
			sessionManager.markInitialized();
		}
	}

	/**
	 * Reactive and restart counts default to 0 when no stats are stored or a count is not
	 * positive; for example, stats of 3 and 2 give label "3" and value 2.
	 */
	private void trackInitialEvent() {
		SessionStats status = sessionManager.loadSessionStats(appContext);
		long reactivenum = 0;
		long restartnum = 0;
		if(status != null){
			if(status.getReactiveCount()>0){
				reactivenum = status.getReactiveCount();
			}
			if(status.getRestartCount()>0) {
				restartnum = status.getRestartCount();
		    }
		}

		String reactivenumStr = String.valueOf(reactivenum);
		trackEventRecord("__INITIAL__", "initial", reactivenumStr, restartnum,
				null, false);
	}

	/**
	 * Called on every start and, in smart mode, when a page view finds the session expired.
	 */
	private void startSession() {
		TaskScheduler.getInstance().schedule(0, new SessionStartTask(this));
		sessionManager.onSessionStarted();
	}

	/**
	 * Smart mode is set before initializing, so later startNormal calls are skipped.
	 */
	final void startSmart(Context anActivity) {
		appContext = anActivity.getApplicationContext();
		mode = TrackingMode.Smart;
		initializeOnce();
		startSession();
		trackInitialEvent();
	}

	/* package */final void trackRecord(String domainName, EventType eventType) {
		// Domain events are dropped before initialization or while app info disables tracking.
		if (!sessionManager.isInitialized() || !appInfoCollector.isTrackingEnabled()) {
			Logger.info("AnalyticsTracker", "not read for tracking event.");
			return;
		}
		TaskScheduler.getInstance().schedule(1,
				dispatcher.createDomainTask(domainName, eventType));
	}

	/* package */final void trackEventRecord(String categoryName,
			String actionName, String labelName, double value,
			ParamMap someParams, boolean online) {
		// Before initialization the event is dropped and the pending parameters are discarded.
		if (!sessionManager.isInitialized()) {
			Logger.info("AnalyticsTracker", "not initialize.");
			params.clear();
			return;
		}
		// Queued calls first run housekeeping: with a network, any due system-info and session-end
		// tasks are scheduled and storage is synced if needed.
		if (!online) {
			if (SdkSettings.isNetworkAvailable()) {
				if (appInfoCollector.needsSystemInfo()) {
					TaskScheduler.getInstance().schedule(0, new SystemInfoTask());
				}
				if (appInfoCollector.needsSessionEnd()) {
					TaskScheduler.getInstance().schedule(0, new SessionEndTask(false));
				}
			}
			if (SdkSettings.isNetworkAvailable()) {
				StorageManager.getInstance().syncIfNeeded();
			}
		}
		if(!appInfoCollector.isTrackingEnabled()){
			params.clear();
			return;
		}

		ParamMap someParams1;
		// With no map given, the pending parameters are copied and then cleared so they attach to
		// this record only; a supplied map is copied and the pending ones are kept.
		if (someParams == null) {
			someParams1 = params.copy();
			params.clear();
		} else {
			someParams1 = someParams.copy();
		}

		EventLevel eventLevel = this.appInfoCollector.getEventLevel(
				categoryName, actionName);

		TrackerConfig config = TrackerConfig.getInstance();
		EventRecord newRecord = new EventRecord(config.getSessionId(), categoryName, actionName, labelName, value, config.getAppVersion(), config.getChannel(), eventLevel, someParams1);
		// Invalid records are dropped, which also discards the pending parameters.
		if(!newRecord.isValid()){
			params.clear();
			return;
		}
		Runnable recordRunnable = dispatcher.createRecordTask(newRecord);
		// online runs the record task on the calling thread; every call in this class passes
		// false, so records go through the scheduler.
		if (online)
			recordRunnable.run();
		else
			TaskScheduler.getInstance().schedule(1, recordRunnable);
	}

	final void trackPageView(String pageName,
			String channel_page_name, HashMap someExtras) {
		// In smart mode an expired session is restarted before the page is entered, so the view
		// counts in the new session.
		if ((TrackingMode.Smart == mode)
				&& (sessionManager.isSessionExpired())) {
			startSession();
		}
		sessionManager.enterPage(pageName);

		ParamMap someParams = new ParamMap();
		if (someExtras != null) {
			someParams.putAll(someExtras);
		}
		// Read after enterPage, so the numbers reflect this page's entry.
		String pageQueueNo = String.valueOf(sessionManager.getPageQueueNo());
		someParams.put(2, "PAGE_QUEUE_NO", pageQueueNo);
		if (channel_page_name != null) {
			someParams.put(3, "FRAME_PAGE", channel_page_name);
		}
		String userActionNo = String.valueOf(sessionManager.getUserActionQueueNo());
		someParams.put(4, "USER_ACTION_QUEUE_NO", userActionNo);
		// Value 2 marks a page view; trackPageLeave uses 3 with the same category.
		trackEventRecord("__PAGEVIEW__", pageName, null, 2, someParams, false);
	}

	final void flushQueues() {
		if (!sessionManager.isInitialized()) {
			Logger.info("AnalyticsTracker", "not initialize.");
			return;
		}
		TaskScheduler.getInstance().schedule(2,
				dispatcher.createDispatchTask(EventLevel.LV0));
		TaskScheduler.getInstance().schedule(2,
				dispatcher.createDispatchTask(EventLevel.LV1));
	}

	final void startNormal(Context context) {
		appContext = context.getApplicationContext();
		if (TrackingMode.Normal == mode) {
			initializeOnce();
			startSession();
			trackInitialEvent();
		}
	}

	final void trackPageLeave(String pageName, String channel_page_name, HashMap someExtras) {
		ParamMap someParams = new ParamMap();
		if (someExtras != null) {
			someParams.putAll(someExtras);
		}
		// The page's own entry is keyed by the page name and holds the number that leavePage
		// returns.
		String pageWasOnedNo = String.valueOf(sessionManager.leavePage(pageName));
		someParams.put(1, pageName, pageWasOnedNo);
		String nextPageNo = String.valueOf(sessionManager.getPageQueueNo());
		someParams.put(2, "PAGE_QUEUE_NO", nextPageNo);
		if(channel_page_name != null){
			someParams.put(3,"FRAME_PAGE",channel_page_name);
		}
		trackEventRecord("__PAGEVIEW__", pageName, null, 3, someParams, false);
	}

}
