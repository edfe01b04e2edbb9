/*
 * Public singleton facade over TrackerCore. Each method forwards to the core and catches any
 * Exception, logging it at debug level so that exceptions from tracking do not reach the caller.
 * The activity helpers use the activity class's simple name as the page name with no channel.
 * initialize and smartInitialize select the core's normal or smart start; once smart mode is set,
 * the core skips later normal starts.
 */
package com.lenovo.lps.reaper.sdk;

import android.content.Context;

import com.lenovo.lps.reaper.sdk.common.EventType;
import com.lenovo.lps.reaper.sdk.common.Logger;
import com.lenovo.lps.reaper.sdk.common.SessionManager;
import com.lenovo.lps.reaper.sdk.model.ParamMap;

public final class ReaperTracker {
	/**
	 * Private and never reassigned in this class, so isEnabled always returns true.
	 */
	private static boolean enabled = true;
	private static final ReaperTracker instance = new ReaperTracker();

	public static ReaperTracker getInstance() {
		return instance;
	}

	public final void initialize(Context appContext) {
		try {
			TrackerCore.getInstance().startNormal(appContext);
		} catch (Exception e) {
			Logger.debug("AnalyticsTracker", "Exception when initialize.", e);
		}
	}

	public final void smartInitialize(Context appContext) {
		try {
			TrackerCore.getInstance().startSmart(appContext);
		} catch (Exception e) {
			Logger.debug("AnalyticsTracker", "Exception when smartInitialize.", e);
		}
	}

	/**
	 * Stores a key/value parameter in the tracker configuration.
	 *
	 * @param key
	 *            parameter key
	 * @param value
	 *            parameter value
	 */
	public final void setUserId(String key, String value) {
		try {
			TrackerCore.storeParam(key, value);
		} catch (Exception e) {
			Logger.debug("AnalyticsTracker", "Exception when setUserId.", e);
		}
	}

	public final void setLenovoId(String lenovoId) {
		// Stored under the fixed key "LenovoID" through the same parameter path as setUserId.
		setUserId("LenovoID", lenovoId);
	}

	public final void trackEvent(String aCategoryName, String anActionName,
			String aLabelName, int aValue) {
		// Passing a null map makes the core attach its pending parameters to this event and then
		// clear them.
		try {
			TrackerCore.getInstance().trackEventRecord(aCategoryName,
					anActionName, aLabelName, aValue, null, false);
		} catch (Exception e) {
			Logger.debug("AnalyticsTracker", "Exception when trackEvent.", e);
		}
	}

	public final void trackEventWithParams(String aCategoryName, String anActionName,
			String aLabelName, int aValue, ParamMap someParams) {
		try {
			TrackerCore.getInstance().trackEventRecord(aCategoryName,
					anActionName, aLabelName, aValue, someParams, false);
		} catch (Exception e) {
			Logger.debug("AnalyticsTracker", "Exception when trackEvent.", e);
		}
	}

	public final void trackPageResume(String aPageName, String aChannelName) {
		try {
			TrackerCore.getInstance().trackPageView(aPageName, aChannelName,
					null);
		} catch (Exception e) {
			Logger.debug("AnalyticsTracker", "Exception when trackPageResume.", e);
		}
	}

	public final void trackPagePause(String aPageName, String aChannelName) {
		try {
			TrackerCore.getInstance().trackPageLeave(aPageName, aChannelName,
					null);
		} catch (Exception e) {
			Logger.debug("AnalyticsTracker", "Exception when trackPagePause.", e);
		}
	}

	public final void trackActivityResume(Context anActivity) {
		// For an activity class named MainActivity, this records page "MainActivity" with a null
		// channel, so no FRAME_PAGE entry is added.
		this.trackPageResume(anActivity.getClass().getSimpleName(), null);
	}

	public final void trackActivityPause(Context anActivity) {
		this.trackPagePause(anActivity.getClass().getSimpleName(), null);
	}

	public final void dispatch() {
		try {
			// Schedules dispatch tasks for both event levels; before initialization the core only
			// logs and returns.
			TrackerCore.getInstance().flushQueues();
		} catch (Exception e) {
			Logger.debug("AnalyticsTracker", "Exception when dispatch.", e);
		}
	}

	/**
	 * Becomes true once the core's one-time initialization has run, even if that initialization
	 * threw.
	 */
	public final boolean isSessionRunning() {
		return SessionManager.getInstance().isInitialized();
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void trackDomainDetect(String domain) {
		try {
			if (domain == null || domain.length() == 0) {
				return;
			}

			// strip a scheme prefix before tracking the domain
			int idx = domain.indexOf("http://");
			if (idx != -1) {
				domain = domain.substring("http://".length());
			}

			idx = domain.indexOf("https://");
			if (idx != -1) {
				domain = domain.substring("https://".length());
			}

			// Queued only when the session is initialized and tracking is enabled; otherwise the
			// core logs and drops it.
			TrackerCore.getInstance().trackRecord(domain, EventType.Domain);
		} catch (Exception e) {
			Logger.debug("AnalyticsTracker", "Exception when trackDomainDetectEvent.", e);
		}
	}
}
