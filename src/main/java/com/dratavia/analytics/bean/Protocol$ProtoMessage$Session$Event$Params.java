/*
 * A key and value pair set by chained setters. Gson writes each one inside its event's params list
 * as an object with "key" and "val".
 */
package com.dratavia.analytics.bean;

/**
 * One key/value parameter of a custom event.
 */
public class Protocol$ProtoMessage$Session$Event$Params {

	private String key;
	private String val;

	public Protocol$ProtoMessage$Session$Event$Params setKey(String key) {
		this.key = key;
		return this;
	}

	public Protocol$ProtoMessage$Session$Event$Params setVal(String val) {
		this.val = val;
		return this;
	}
}
