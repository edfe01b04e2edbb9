/*
 * Stores a null configuration with the current time, so getServerConfig stays null and
 * isConfigExpired stays false for the next 24 hours.
 */
package com.lenovo.lps.reaper.sdk.task;

import com.lenovo.lps.reaper.sdk.config.TrackerConfig;

/**
 * Checks for the tracking server's configuration; this build has no tracking server, so none is
 * found and the check time is noted.
 */
public final class ConfigTask implements Runnable {

    @Override
    public void run() {
        TrackerConfig.getInstance().configChecked(null);
    }
}
