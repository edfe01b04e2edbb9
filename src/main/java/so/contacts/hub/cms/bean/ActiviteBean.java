/*
 * Serializable holder for one activity entry: its click action, image, title, subtitle and title
 * colour, start and end times, sort order, open type, and cp, service and goods ids. Each field
 * has a plain getter and setter with no checks.
 */
package so.contacts.hub.cms.bean;

import java.io.Serializable;

public class ActiviteBean implements Serializable {
	/**
	 * Fixed at 1, so serialized instances are treated as compatible even after fields are added or
	 * removed.
	 */
	private static final long serialVersionUID = 1L;
	private ClickAction click_action;
	private long end_time;
	private String image_url;
	private String title;
	private long open_cp_id;
	private long open_goods_id;
	private long open_service_id;
	private int open_type;
	private int sort;
	private long start_time;
	private String subtitle;
	private String title_color;
	/**
	 * Static accessor that only exposes the serial version constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public ClickAction getClick_action() {
		return click_action;
	}
	public long getEnd_time() {
		return end_time;
	}
	/**
	 * Several accessors are named differently from their fields: getImgUrl and setImgUrl use
	 * image_url, getMainTitle uses title, getSubTitle uses subtitle, and getTitlecolor uses
	 * title_color. Code that maps by property name sees the accessor names, while code that maps
	 * by field sees the field names.
	 */
	public String getImgUrl() {
		return image_url;
	}
	public String getMainTitle() {
		return title;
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
	public int getOpen_type() {
		return open_type;
	}
	public int getSort() {
		return sort;
	}
	public long getStart_time() {
		return start_time;
	}
	public String getSubTitle() {
		return subtitle;
	}
	public String getTitlecolor() {
		return title_color;
	}
	public void setClick_action(ClickAction click_action) {
		this.click_action = click_action;
	}
	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}
	public void setImgUrl(String image_url) {
		this.image_url = image_url;
	}
	public void setMainTitle(String title) {
		this.title = title;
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
	public void setOpen_type(int open_type) {
		this.open_type = open_type;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}
	public void setSubTitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public void setTitlecolor(String title_color) {
		this.title_color = title_color;
	}
	
}
