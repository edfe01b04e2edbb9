/*
 * Groups events under one session id and start time. Events are appended with addEvent, and
 * clearEvent empties the list while keeping the id and time. That lets one Session object be
 * filled again for the next batch.
 */
package com.dratavia.analytics.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A visit to the app: its id, start time and the events recorded in it.
 */
public class Protocol$ProtoMessage$Session {

	private String sessionId;
	private long time;
	/**
	 * Created with the object, so addEvent needs no setup. Gson writes the events in insertion
	 * order.
	 */
	private List<Protocol$ProtoMessage$Session$Event> events = new ArrayList<Protocol$ProtoMessage$Session$Event>();

	public Protocol$ProtoMessage$Session setSessionId(String sessionId) {
		this.sessionId = sessionId;
		return this;
	}

	public String getSessionId() {
		return sessionId;
	}

	public Protocol$ProtoMessage$Session setTime(long time) {
		this.time = time;
		return this;
	}

	public long getTime() {
		return time;
	}

	public Protocol$ProtoMessage$Session addEvent(Protocol$ProtoMessage$Session$Event event) {
		events.add(event);
		return this;
	}

	/**
	 * Clears in place; any message holding this Session sees the empty list too.
	 */
	public Protocol$ProtoMessage$Session clearEvent() {
		events.clear();
		return this;
	}
}
