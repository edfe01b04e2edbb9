/*
 * Holds plain public fields for the app (Dimen) and the device (DevInfo). Both nested objects are
 * created with the instance, so neither is null unless a caller replaces it.
 */
package com.dratavia.analytics.bean;

/**
 * What the analytics library knows of the app and the device, gathered once per process.
 */
public class InitData {

	public int version;
	public int devicetype;
	public Dimen dimen = new Dimen();
	public DevInfo devinfo = new DevInfo();

	/**
	 * Each field here has a like-named setter on Protocol$ProtoMessage$Dimension, such as app_key
	 * and setAppKey.
	 */
	public static class Dimen {
		public String app_key;
		public String app_version;
		public String channel_no;
		public String mobiles;
		public String pt_u_id;
		public String pt_token;
		public String u_id;
		public String uuid;
		public String androidid;
		public String pt_cid;
	}

	public static class DevInfo {
		public int sys_type;
		public String sys_version;
		public String vendor;
		public String subtype;
		public String mac;
		public String imsi;
		public String screen;
		public String imei;
	}
}
