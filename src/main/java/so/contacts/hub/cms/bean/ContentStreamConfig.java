/*
 * Serializable set of goods-search parameters. Setters exist only for the values a caller changes
 * per search: category, city, keyword, position, page and sort. The other fields are read-only.
 */
package so.contacts.hub.cms.bean;

import java.io.Serializable;

/**
 * Parameters of a goods search for the content stream. Zero and empty values mean "not set".
 */
public class ContentStreamConfig implements Serializable {
	private static final long serialVersionUID = 1L;
	private String category;
	private String city;
	private String destination_city;
	private String keyword;
	private String region;
	private int is_local;
	/**
	 * Latitude and longitude are floats here, unlike the doubles of ContentBean, so they hold
	 * fewer significant digits.
	 */
	private float latitude;
	private float longitude;
	private int limit;
	private int page;
	private int radius;
	private int sort;
	public String getCategory() {
		return category;
	}
	public String getCity() {
		return city;
	}
	public String getDestination_city() {
		return destination_city;
	}
	public String getKeyword() {
		return keyword;
	}
	public String getRegion() {
		return region;
	}
	public int getIs_local() {
		return is_local;
	}
	public float getLatitude() {
		return latitude;
	}
	public float getLongitude() {
		return longitude;
	}
	public int getLimit() {
		return limit;
	}
	public int getPage() {
		return page;
	}
	public int getRadius() {
		return radius;
	}
	public int getSort() {
		return sort;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}
	/**
	 * setPage lets a caller step through results on the same configuration object, which changes
	 * the page every later reader of that object sees.
	 */
	public void setPage(int page) {
		this.page = page;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
}
