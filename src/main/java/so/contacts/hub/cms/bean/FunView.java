/*
 * Serializable service entry that carries both CMS display data and local usage values. Its
 * setters let app code build or update entries. The small icon and the open ids have getters only.
 */
package so.contacts.hub.cms.bean;

import java.io.Serializable;

/**
 * A service entry of the home grid and the service lists: name, icon, remind mark, what a tap
 * does, and the order and use counts.
 */
public class FunView implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String name_color;
	private String desc;
	private String desc_color;
	private String icon_url;
	private String small_icon_url;
	private ClickAction click_action;
	/**
	 * dot_info and click_action stay null until something sets them, for an entry with no mark or
	 * no tap behaviour.
	 */
	private DotInfo dot_info;
	/**
	 * sort drives CommonServiceViewComparator, which lists lower values first.
	 */
	private int sort;
	/**
	 * visit_time and click_time are plain longs with setters, so callers decide what they record;
	 * both start at 0 until set.
	 */
	private long visit_time;
	private long click_time;
	/**
	 * The open ids have no setters, so they stay 0 unless filled from outside data.
	 */
	private long open_cp_id;
	private long open_service_id;
	private long open_goods_id;
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getName_color() {
		return name_color;
	}
	public String getDesc() {
		return desc;
	}
	public String getDesc_color() {
		return desc_color;
	}
	public String getIcon_url() {
		return icon_url;
	}
	public String getSmall_icon_url() {
		return small_icon_url;
	}
	public ClickAction getClick_action() {
		return click_action;
	}
	public DotInfo getDot_info() {
		return dot_info;
	}
	public int getSort() {
		return sort;
	}
	public long getVisit_time() {
		return visit_time;
	}
	public long getClick_time() {
		return click_time;
	}
	public long getOpen_cp_id() {
		return open_cp_id;
	}
	public long getOpen_service_id() {
		return open_service_id;
	}
	public long getOpen_goods_id() {
		return open_goods_id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setName_color(String name_color) {
		this.name_color = name_color;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setDesc_color(String desc_color) {
		this.desc_color = desc_color;
	}
	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}
	public void setClick_action(ClickAction click_action) {
		this.click_action = click_action;
	}
	public void setDot_info(DotInfo dot_info) {
		this.dot_info = dot_info;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public void setVisit_time(long visit_time) {
		this.visit_time = visit_time;
	}
	public void setClick_time(long click_time) {
		this.click_time = click_time;
	}
}
