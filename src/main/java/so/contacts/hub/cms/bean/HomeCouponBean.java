/*
 * Serializable record of one coupon entry: its URL, name, display height, sort value, start and
 * end times, and four long ids. Everything is set and read through plain accessors, with no
 * validation and no defaults beyond Java's zero and null.
 */
package so.contacts.hub.cms.bean;

import java.io.Serializable;

public class HomeCouponBean implements Serializable{

	/**
	 * Serialized forms written by this class can be read back only while this value and the field
	 * types stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String coupon_url;
	/**
	 * Stored as a raw long with no unit conversion here, so the unit is whatever the code that
	 * fills it uses.
	 */
	private long end_time;
	private int height;
	private String name;
	private long open_coupon_id;
	private long open_cp_id;
	private long open_goods_id;
	private long open_service_id;
	private int sort;
	private long start_time;
	
	public String getCoupon_url() {
		return coupon_url;
	}
	public long getEnd_time() {
		return end_time;
	}
	public int getHeight() {
		return height;
	}
	public String getName() {
		return name;
	}
	public long getOpen_coupon_id() {
		return open_coupon_id;
	}
	public long getOpen_cp_id() {
		return open_cp_id;
	}
	public long getOpen_goods_id() {
		return open_goods_id;
	}
	public long getOpen_service_id() {
		return open_service_id;
	}
	public int getSort() {
		return sort;
	}
	public long getStart_time() {
		return start_time;
	}
	public void setCoupon_url(String coupon_url) {
		this.coupon_url = coupon_url;
	}
	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOpen_coupon_id(long open_coupon_id) {
		this.open_coupon_id = open_coupon_id;
	}
	public void setOpen_cp_id(long open_cp_id) {
		this.open_cp_id = open_cp_id;
	}
	public void setOpen_goods_id(long open_goods_id) {
		this.open_goods_id = open_goods_id;
	}
	public void setOpen_service_id(long open_service_id) {
		this.open_service_id = open_service_id;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}	
}
