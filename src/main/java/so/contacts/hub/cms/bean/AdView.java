/*
 * Serializable group of AdBean entries with its own sort order, show type, show way, and start and
 * end times. Its toString lists all fields and prints each AdBean through that bean's own
 * toString.
 */
package so.contacts.hub.cms.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @function store the data of each iterm of ad
 */

public class AdView implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<AdBean> ad_beans;
	private long end_time;
	private int show_type; 
	private int show_way;
	private int sort;
	private long start_time;
	/**
	 * Returns the stored list itself, not a copy, so a caller that changes the list changes this
	 * object. It is null until setAd_beans is called.
	 */
	public List<AdBean> getAd_beans() {
		return ad_beans;		
	}
	public long getEnd_time() {
		return end_time;
	}
	public int getShow_type() {
		return show_type;
	}
	public int getShow_way() {
		return show_way;
	}
	public int getSort() {
		return sort;
	}
	public long getStart_time() {
		return start_time;
	}
	public void setAd_beans(List<AdBean> ad_beans) {
		this.ad_beans = ad_beans;
	}
	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}
	public void setShow_type(int show_type) {
		this.show_type = show_type;
	}
	public void setShow_way(int show_way) {
		this.show_way = show_way;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}
	@Override
	public String toString() {
		return "AdView [sort=" + sort + ", show_type=" + show_type
				+ ", show_way=" + show_way + ", start_time=" + start_time
				+ ", end_time=" + end_time + ", ad_beans=" + ad_beans + "]";
	}
	
}
