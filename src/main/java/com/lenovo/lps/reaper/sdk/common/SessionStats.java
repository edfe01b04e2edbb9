/*
 * An immutable pair of counts built by SessionManager.loadSessionStats. The constructor is
 * package-private, so only code in this package creates one.
 */
package com.lenovo.lps.reaper.sdk.common;

/**
 * How often the app came back to the front (reactive) and was started (restart).
 */
public final class SessionStats {
    /**
     * Read from preferences as stored; the restart count already includes the start that produced
     * these stats.
     */
    private final long reactiveCount;
    private final long restartCount;

    SessionStats(long reactiveCount, long restartCount) {
        this.reactiveCount = reactiveCount;
        this.restartCount = restartCount;
    }

    public long getReactiveCount() {
        return reactiveCount;
    }

    public long getRestartCount() {
        return restartCount;
    }
}
