/*
 * Builds the event pipeline once and keeps its parts for TrackerCore. The first initialize loads
 * settings, configuration, app info and storage, and connects a network queue to its sender. It
 * feeds an event gate through a filter and then a persistent store, and attaches both the gate and
 * the queue to the dispatcher. It then schedules configuration and, when a network is available,
 * startup tasks, and registers for connectivity changes.
 */
package com.lenovo.lps.reaper.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.lenovo.lps.reaper.sdk.appinfo.AppInfoCollector;
import com.lenovo.lps.reaper.sdk.common.Logger;
import com.lenovo.lps.reaper.sdk.common.SdkSettings;
import com.lenovo.lps.reaper.sdk.config.TrackerConfig;
import com.lenovo.lps.reaper.sdk.event.EventFilter;
import com.lenovo.lps.reaper.sdk.event.EventGate;
import com.lenovo.lps.reaper.sdk.event.EventPipeline;
import com.lenovo.lps.reaper.sdk.event.PersistentStore;
import com.lenovo.lps.reaper.sdk.network.NetworkQueue;
import com.lenovo.lps.reaper.sdk.network.NetworkSender;
import com.lenovo.lps.reaper.sdk.storage.StorageManager;
import com.lenovo.lps.reaper.sdk.task.ConfigTask;
import com.lenovo.lps.reaper.sdk.task.EventDispatcher;
import com.lenovo.lps.reaper.sdk.task.StartupTask;
import com.lenovo.lps.reaper.sdk.task.TaskScheduler;

public final class TrackerBuilder {
	private static TrackerBuilder instance = new TrackerBuilder();

	public static TrackerBuilder getInstance() {
		return TrackerBuilder.instance;
	}

	private boolean initialized;
	private Context appContext;
	private NetworkQueue networkQueue;
	private EventFilter eventFilter;
	private EventDispatcher dispatcher;
	private EventGate eventGate;

	public final void initialize(Context context) {
		// The context is replaced on every call, but the build below runs only on the first call.
		appContext = context;
		if (!initialized) {
			initialized = true;

			SdkSettings.refresh(appContext);
			TrackerConfig.getInstance().init(appContext);
			AppInfoCollector.getInstance().init(appContext);
			StorageManager.getInstance().init(appContext);

			networkQueue = new NetworkQueue();
			appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkSender networkSender = new NetworkSender();
			networkQueue.setSender(networkSender);

			eventGate = new EventGate();
			EventPipeline eventQueue = new EventPipeline();
			PersistentStore persistentEventsStorage = new PersistentStore(
					appContext);
			eventFilter = new EventFilter();
			// Added in this order, so the filter comes before the persistent store in the
			// pipeline.
			eventQueue.add(eventFilter);
			eventQueue.add(persistentEventsStorage);
			eventGate.setPipeline(eventQueue);

			dispatcher = new EventDispatcher();
			dispatcher.attach(eventGate);
			dispatcher.attach(networkQueue);

			TaskScheduler.getInstance().schedule(0, new ConfigTask());
			if (SdkSettings.isNetworkAvailable()) {
				TaskScheduler.getInstance().schedule(0, new StartupTask());
			}

			BroadcastReceiver netwatcher = new NetworkChangeReceiver(this);
			Logger.debug("AnalyticsTrackerBuilder", "Setting On Network Listener...");
			IntentFilter wifiFilter = new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION);
			// The receiver is registered only once, because this block runs only on the first
			// initialize.
			appContext.registerReceiver(netwatcher, wifiFilter);
			Logger.info("AnalyticsTrackerBuilder", "AnalyticsTrackerBuilder initialized");
		}
	}

	/**
	 * Returns the event gate, which TrackerCore stores as its eventGate.
	 */
	public final EventGate getDispatcher() {
		return this.eventGate;
	}

	/**
	 * Returns the dispatcher, which TrackerCore uses to create record, domain and dispatch tasks.
	 */
	public final EventDispatcher getPipeline() {
		return dispatcher;
	}
}
