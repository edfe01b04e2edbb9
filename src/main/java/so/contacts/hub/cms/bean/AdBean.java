/*
 * Serializable holder for one advertisement: image URL, click action, start and end times, sort
 * order, open type, and cp, service and goods ids, each behind a plain getter and setter.
 */
package so.contacts.hub.cms.bean;

import java.io.Serializable;

public class AdBean implements Serializable {
	/**
	 * Kept at 1 so serialized forms stay compatible when fields change.
	 */
	private static final long serialVersionUID = 1L;
	private ClickAction click_action;
	private long end_time;
	private String image_url;
	private long open_cp_id;
	private long open_goods_id;
	private long open_service_id;
	private int open_type;
	private int sort;
	private long start_time;
	
	public ClickAction getClick_action() {
		return click_action;
	}
	public long getEnd_time() {
		return end_time;
	}
	public String getImage_url() {
		return image_url;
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
	public void setClick_action(ClickAction click_action) {
		this.click_action = click_action;
	}
	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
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
	
	@Override
	public String toString() {
		// Prints only the image URL, times, sort and click action, leaving out the open type and
		// the three open ids. click_action is printed through its own toString, or as null.
		return "AdBean [image_url=" + image_url + ", start_time=" + start_time
				+ ", end_time=" + end_time + ", sort=" + sort
				+ ", click_action=" + click_action + "]";
	}
	
}
