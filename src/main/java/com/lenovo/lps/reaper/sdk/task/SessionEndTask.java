/*
 * Writes an LV0 "__SESSION__"/"end" record straight into StorageManager, bypassing the pipeline
 * and so EventFilter, then clears AppInfoCollector's pending-end flag. The label is "current" or
 * "previous".
 */
package com.lenovo.lps.reaper.sdk.task;

import com.lenovo.lps.reaper.sdk.appinfo.AppInfoCollector;
import com.lenovo.lps.reaper.sdk.common.EventLevel;
import com.lenovo.lps.reaper.sdk.config.TrackerConfig;
import com.lenovo.lps.reaper.sdk.model.EventRecord;
import com.lenovo.lps.reaper.sdk.model.ParamMap;
import com.lenovo.lps.reaper.sdk.storage.StorageManager;

/**
 * Records the end of a session: the previous one (false) or the current one (true).
 */
public final class SessionEndTask implements Runnable {
    private final boolean current;

    public SessionEndTask(boolean current) {
        this.current = current;
    }

    @Override
    public void run() {
        TrackerConfig config = TrackerConfig.getInstance();
        StorageManager.getInstance().add(new EventRecord(config.getSessionId(), "__SESSION__", "end",
                current ? "current" : "previous", 0, config.getAppVersion(), config.getChannel(), EventLevel.LV0,
                new ParamMap()));
        // Cleared only after the record is stored, so needsSessionEnd stays true until the end
        // record is waiting.
        AppInfoCollector.getInstance().sessionEnded();
    }
}
