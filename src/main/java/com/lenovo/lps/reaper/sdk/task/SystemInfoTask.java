/*
 * Writes an LV0 "__SYSTEM__" record straight into StorageManager, bypassing the pipeline, then
 * marks system info as sent so AppInfoCollector.needsSystemInfo turns false.
 */
package com.lenovo.lps.reaper.sdk.task;

import android.os.Build;

import com.lenovo.lps.reaper.sdk.appinfo.AppInfoCollector;
import com.lenovo.lps.reaper.sdk.common.EventLevel;
import com.lenovo.lps.reaper.sdk.config.TrackerConfig;
import com.lenovo.lps.reaper.sdk.model.EventRecord;
import com.lenovo.lps.reaper.sdk.model.ParamMap;
import com.lenovo.lps.reaper.sdk.storage.StorageManager;

/**
 * Records the device model and Android version once per start.
 */
public final class SystemInfoTask implements Runnable {

    @Override
    public void run() {
        TrackerConfig config = TrackerConfig.getInstance();
        // The model is the action, the release string is the label, and SDK_INT becomes the double
        // value, e.g. 30 stored as 30.0.
        StorageManager.getInstance().add(new EventRecord(config.getSessionId(), "__SYSTEM__", Build.MODEL,
                Build.VERSION.RELEASE, Build.VERSION.SDK_INT, config.getAppVersion(), config.getChannel(),
                EventLevel.LV0, new ParamMap()));
        // Marked after the record is stored, so a true needsSystemInfo never hides a record
        // already waiting.
        AppInfoCollector.getInstance().systemInfoSent();
    }
}
