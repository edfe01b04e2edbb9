/*
 * Collects the app and user fields through chained setters that each return this. The object has
 * no getters and is read only by Gson when the enclosing message is written as JSON.
 */
package com.dratavia.analytics.bean;

/**
 * The app and user a message comes from.
 */
public class Protocol$ProtoMessage$Dimension {

	/**
	 * Unset fields stay null, and by default Gson omits null fields, so a message lists only the
	 * dimensions that were set.
	 */
	private String appKey;
	private String appVersion;
	private String channelNo;
	private String mobiles;
	private String ptUId;
	private String ptToken;
	/**
	 * uId and ptUId are separate fields. Gson writes each under its Java name, so a rename changes
	 * the JSON key the receiver sees.
	 */
	private String uId;
	private String uuid;
	private String androidid;
	/**
	 * Last of the ten fields; each has a like-named public field in InitData.Dimen, e.g. pt_cid.
	 */
	private String ptCid;

	public Protocol$ProtoMessage$Dimension setAppKey(String appKey) {
		this.appKey = appKey;
		return this;
	}

	public Protocol$ProtoMessage$Dimension setAppVersion(String appVersion) {
		this.appVersion = appVersion;
		return this;
	}

	public Protocol$ProtoMessage$Dimension setChannelNo(String channelNo) {
		this.channelNo = channelNo;
		return this;
	}

	public Protocol$ProtoMessage$Dimension setMobiles(String mobiles) {
		this.mobiles = mobiles;
		return this;
	}

	public Protocol$ProtoMessage$Dimension setPtUId(String ptUId) {
		this.ptUId = ptUId;
		return this;
	}

	public Protocol$ProtoMessage$Dimension setPtToken(String ptToken) {
		this.ptToken = ptToken;
		return this;
	}

	public Protocol$ProtoMessage$Dimension setUId(String uId) {
		this.uId = uId;
		return this;
	}

	public Protocol$ProtoMessage$Dimension setUuid(String uuid) {
		this.uuid = uuid;
		return this;
	}

	public Protocol$ProtoMessage$Dimension setAndroidid(String androidid) {
		this.androidid = androidid;
		return this;
	}

	public Protocol$ProtoMessage$Dimension setPtCid(String ptCid) {
		this.ptCid = ptCid;
		return this;
	}
}
