/*
 * Assembles an upload from its header fields, one dimension, one device and a list of sessions,
 * all set through chained calls. toString writes the whole tree as JSON with a shared Gson, and
 * toByteArray encodes that text as UTF-8 for storage or sending. Sessions can be added, replaced
 * by index, read, counted and cleared, so a message can be rebuilt in place.
 */
package com.dratavia.analytics.bean;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

/**
 * One upload of the analytics library: the app and device it comes from and its sessions. It is
 * stored and sent as the UTF-8 JSON of its fields.
 */
public class Protocol$ProtoMessage {

	/**
	 * One Gson instance serves every message; Gson can be used from several threads at once. As a
	 * static field it is not itself written into the JSON.
	 */
	private static final Gson GSON = new Gson();

	private String id;
	private int version;
	private int devicetype;
	private Protocol$ProtoMessage$Dimension dimension;
	private Protocol$ProtoMessage$DeviceInfo device;
	/**
	 * Starts empty, so getSessionCount is 0 and getSession(0) throws until a session is added.
	 */
	private List<Protocol$ProtoMessage$Session> sessions = new ArrayList<Protocol$ProtoMessage$Session>();

	public Protocol$ProtoMessage setId(String id) {
		this.id = id;
		return this;
	}

	public Protocol$ProtoMessage setVersion(int version) {
		this.version = version;
		return this;
	}

	public Protocol$ProtoMessage setDevicetype(int devicetype) {
		this.devicetype = devicetype;
		return this;
	}

	public Protocol$ProtoMessage setDimension(Protocol$ProtoMessage$Dimension dimension) {
		this.dimension = dimension;
		return this;
	}

	public Protocol$ProtoMessage setDevice(Protocol$ProtoMessage$DeviceInfo device) {
		this.device = device;
		return this;
	}

	public Protocol$ProtoMessage addSession(Protocol$ProtoMessage$Session session) {
		sessions.add(session);
		return this;
	}

	/**
	 * Replaces the entry at an existing index; an index outside 0 to getSessionCount()-1 throws
	 * IndexOutOfBoundsException.
	 */
	public Protocol$ProtoMessage setSession(int index, Protocol$ProtoMessage$Session session) {
		sessions.set(index, session);
		return this;
	}

	/**
	 * Same index range as setSession.
	 */
	public Protocol$ProtoMessage$Session getSession(int index) {
		return sessions.get(index);
	}

	public int getSessionCount() {
		return sessions.size();
	}

	public Protocol$ProtoMessage clearSession() {
		sessions.clear();
		return this;
	}

	public byte[] toByteArray() {
		try {
			// Every Java platform supports UTF-8, so the catch only turns the checked exception
			// into an unchecked one.
			return toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		// Gson reads the fields by reflection, including the nested dimension, device, sessions,
		// events and params. Null fields are left out.
		return GSON.toJson(this);
	}
}
