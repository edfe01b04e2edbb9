/*
 * Collects the device's fields through setters that each return this, so calls can be chained.
 * There are no getters; the values leave the object only when Gson writes the enclosing
 * Protocol$ProtoMessage as JSON.
 */
package com.dratavia.analytics.bean;

/**
 * The device a message comes from.
 */
public class Protocol$ProtoMessage$DeviceInfo {

	/**
	 * An int, so Gson writes it even when never set, as 0.
	 */
	private int sysType;
	/**
	 * String fields left unset stay null, and Gson leaves null fields out of the JSON by default.
	 */
	private String sysVersion;
	private String vendor;
	private String subtype;
	private String mac;
	private String imsi;
	private String screen;
	/**
	 * Gson uses the Java field names as JSON keys, so renaming a field changes the output.
	 */
	private String imei;

	public Protocol$ProtoMessage$DeviceInfo setSysType(int sysType) {
		this.sysType = sysType;
		return this;
	}

	public Protocol$ProtoMessage$DeviceInfo setSysVersion(String sysVersion) {
		this.sysVersion = sysVersion;
		return this;
	}

	public Protocol$ProtoMessage$DeviceInfo setVendor(String vendor) {
		this.vendor = vendor;
		return this;
	}

	public Protocol$ProtoMessage$DeviceInfo setSubtype(String subtype) {
		this.subtype = subtype;
		return this;
	}

	public Protocol$ProtoMessage$DeviceInfo setMac(String mac) {
		this.mac = mac;
		return this;
	}

	public Protocol$ProtoMessage$DeviceInfo setImsi(String imsi) {
		this.imsi = imsi;
		return this;
	}

	public Protocol$ProtoMessage$DeviceInfo setScreen(String screen) {
		this.screen = screen;
		return this;
	}

	public Protocol$ProtoMessage$DeviceInfo setImei(String imei) {
		this.imei = imei;
		return this;
	}
}
