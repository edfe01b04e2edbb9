/*
 * Holds one hotel search; HotelListTask fills it from the list screen's filters and posts its
 * body.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

/**
 * A hotel search in a city: optionally in one county, of one star class, in a price range,
 * sorted; the position is for the distances.
 */
public class TC_Request_HotelList extends TC_Request_BaseData
{
	private String cityId;
	/**
	 * countyId, starRatedId and priceRange stay null for an unfiltered search, so their elements
	 * are left out of the body.
	 */
	private String countyId;
	private String starRatedId;
	/** "lowest,highest", e.g. "150,300"; 0 as highest means no limit. */
	private String priceRange;
	private String sortType;
	/**
	 * The coordinates are always sent, as <latitude>0.0</latitude> when never set.
	 */
	private double latitude;
	private double longitude;

	public void setCityId(String cityId)
	{
		this.cityId = cityId;
	}

	public void setCountyId(String countyId)
	{
		this.countyId = countyId;
	}

	public void setStarRatedId(String starRatedId)
	{
		this.starRatedId = starRatedId;
	}

	public void setPriceRange(String priceRange)
	{
		this.priceRange = priceRange;
	}

	public void setSortType(String sortType)
	{
		this.sortType = sortType;
	}

	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}

	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}
}
