/*
 * Forwards every uncaught exception to the tracker as a throwable event at level 0, then passes
 * the same thread and throwable to the handler it wraps.
 */
package com.lenovo.lps.reaper.sdk;

final class CrashReporter implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler defaultHandler;
	private TrackerCore tracker;

	CrashReporter(TrackerCore aTracker,
			Thread.UncaughtExceptionHandler aDefaultHandler) {
		this.tracker = aTracker;
		this.defaultHandler = aDefaultHandler;
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable throwable) {
		tracker.reportThrowable(throwable, 0);
		defaultHandler.uncaughtException(thread, throwable);
	}
}
