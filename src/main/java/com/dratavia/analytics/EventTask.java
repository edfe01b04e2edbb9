/*
 * Carries one event and its context to a later thread. The dispatcher, context and event are fixed
 * when the task is built, and run hands the context and event, in that order, to the dispatcher's
 * recordEvent.
 */
package com.dratavia.analytics;

import android.content.Context;

import com.dratavia.analytics.bean.Protocol$ProtoMessage$Session$Event;

final class EventTask implements Runnable {
	private final Context context;
	private final Protocol$ProtoMessage$Session$Event event;
	private AnalyticsDispatcher dispatcher;

	EventTask(AnalyticsDispatcher dispatcher2, Context context, Protocol$ProtoMessage$Session$Event event) {
		dispatcher = dispatcher2;
		this.context = context;
		this.event = event;
	}

	@Override
	public final void run() {
		dispatcher.recordEvent(this.context, this.event);
	}
}
