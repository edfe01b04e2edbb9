/*
 * Builds one event through chained setters, and addParams gathers its parameters. The object has
 * no getters; it is read only when Gson writes the enclosing message.
 */
package com.dratavia.analytics.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page view (type 2) or a custom event (type 1) with its times and parameters.
 */
public class Protocol$ProtoMessage$Session$Event {

	private String name;
	/**
	 * Stored as given; nothing here checks that it is one of the values the class comment names.
	 */
	private int type;
	private int netType;
	private int browsetype;
	/**
	 * enterTime and leaveTime are stored as passed, and nothing here checks that leaveTime is not
	 * before enterTime.
	 */
	private long enterTime;
	private long leaveTime;
	/**
	 * Starts empty, so addParams works at once. Parameters keep call order, and a repeated key is
	 * kept as another entry.
	 */
	private List<Protocol$ProtoMessage$Session$Event$Params> params = new ArrayList<Protocol$ProtoMessage$Session$Event$Params>();

	public Protocol$ProtoMessage$Session$Event setName(String name) {
		this.name = name;
		return this;
	}

	public Protocol$ProtoMessage$Session$Event setType(int type) {
		this.type = type;
		return this;
	}

	public Protocol$ProtoMessage$Session$Event setNetType(int netType) {
		this.netType = netType;
		return this;
	}

	public Protocol$ProtoMessage$Session$Event setBrowsetype(int browsetype) {
		this.browsetype = browsetype;
		return this;
	}

	public Protocol$ProtoMessage$Session$Event setEnterTime(long enterTime) {
		this.enterTime = enterTime;
		return this;
	}

	public Protocol$ProtoMessage$Session$Event setLeaveTime(long leaveTime) {
		this.leaveTime = leaveTime;
		return this;
	}

	/**
	 * Appends without checks, so a null param becomes a null entry in the list.
	 */
	public Protocol$ProtoMessage$Session$Event addParams(Protocol$ProtoMessage$Session$Event$Params param) {
		params.add(param);
		return this;
	}
}
