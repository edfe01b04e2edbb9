/*
 * Queued flush that, on the handler thread, clears the report flag and then calls uploadMessages,
 * so an upload is attempted even when an earlier upload had set the flag.
 */
package com.dratavia.analytics;

import android.content.Context;

import com.dratavia.analytics.core.ReportUtil;

final class FlushTask implements Runnable {
	private final Context context;
	private AnalyticsDispatcher dispatcher;
	
	FlushTask(AnalyticsDispatcher dispatcher2, Context context) {
		dispatcher = dispatcher2;
		this.context = context;
	}

	@Override
	public final void run() {
		ReportUtil.setReportLog(this.context, false);
		dispatcher.uploadMessages(this.context);
	}
}
