/*
 * Runs on a scheduler thread and asks the core to record a session start under the tracker's own
 * "__SESSION__" category, passing null, 0, null and false for the remaining arguments.
 */
package com.lenovo.lps.reaper.sdk;

/**
 * Records the start of a session.
 */
final class SessionStartTask implements Runnable {
    private final TrackerCore core;

    SessionStartTask(TrackerCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        core.trackEventRecord("__SESSION__", "start", null, 0, null, false);
    }
}
