/*
 * Reacts to the connectivity broadcasts that TrackerBuilder registers it for. It refreshes SDK
 * settings from the context and, only while a network is available, schedules an upload when no
 * server configuration is held and the configuration has expired. It then flushes queued events if
 * auto-dispatch is on.
 */
package com.lenovo.lps.reaper.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lenovo.lps.reaper.sdk.common.Logger;
import com.lenovo.lps.reaper.sdk.common.SdkSettings;
import com.lenovo.lps.reaper.sdk.config.TrackerConfig;
import com.lenovo.lps.reaper.sdk.task.TaskScheduler;
import com.lenovo.lps.reaper.sdk.task.UploadTask;

final class NetworkChangeReceiver extends BroadcastReceiver {
	NetworkChangeReceiver(TrackerBuilder trackerBuilder) {

	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Logger.info("AnalyticsTrackerBuilder", "network listener onReceive.");
		SdkSettings.refresh(context);
		TrackerConfig config = TrackerConfig.getInstance();

		if (SdkSettings.isNetworkAvailable()) {
			if ((config.getServerConfig() == null) && (config.isConfigExpired())) {
				TaskScheduler.getInstance().schedule(2, new UploadTask());
			}

			if (config.isAutoDispatch()) {
				ReaperTracker.getInstance().dispatch();
			}
		}
	}
}
