/*
 * Serializable, read-only bean for one goods item of the content stream. Every field has a getter
 * and none has a setter, so values come only from whatever fills the fields directly. isEmpty lets
 * callers drop items that have no title.
 */
package so.contacts.hub.cms.bean;

import java.io.Serializable;

/**
 * One goods item of the content stream, as the CMS gives it.
 */
public class ContentBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String description;
	private String img_url;
	private double price;
	private double source_price;
	private String price_unit;
	private long sold_count;
	private double latitude;
	private double longitude;
	private int sort;
	private ClickAction click_action;
	/**
	 * The cp, service and goods ids keep the Java default of 0 when nothing sets them.
	 */
	private long open_cp_id;
	private long open_service_id;
	private long open_goods_id;
	public String getTitle() {
		return title;
	}
	public String getDescription() {
		return description;
	}
	public String getImg_url() {
		return img_url;
	}
	public double getPrice() {
		return price;
	}
	public double getSource_price() {
		return source_price;
	}
	public String getPrice_unit() {
		return price_unit;
	}
	public long getSold_count() {
		return sold_count;
	}
	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public int getSort() {
		return sort;
	}
	public ClickAction getClick_action() {
		return click_action;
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
	/**
	 * True for an item with nothing to show: no title.
	 */
	public boolean isEmpty() {
		// Both null and an empty string count as no title; a title of a single space still counts
		// as present.
		return title == null || title.length() == 0;
	}
}
