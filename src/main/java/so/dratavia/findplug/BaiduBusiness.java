/*
 * Holds one shop record with its location, contact data, categories and group-buy deals, plus
 * distance and photo fields that callers fill in through the setters after the record is built.
 */
package so.dratavia.findplug;

import java.util.ArrayList;

public class BaiduBusiness extends SourceItemObject{
	
	private static final long serialVersionUID = 1L;
	public int business_id;
    public String city;
    public String address;
    public float latitude;
    public float longitude;
    public String telephone;
    
    public ArrayList<String> categories;
    public ArrayList<String> regions;
    public String photo_url;
    public int has_deal;
    public int deal_count;
    public ArrayList<BaiduBusinessGroupBuyInfo> deals;
    
	
    /**
     * getDistance returns this value unchanged; nothing in this class computes it.
     */
    public int distance;
    /** Drawable names the screen that lists the shop gives it in place of its photo. */
    public String defaultPhotoUrl;
    public String localPhotoUrl;
	
	
	public int getDistance()
	{
		return distance;
	}

	/**
	 * The stored float coordinates widen to double here, so callers get float precision and no
	 * more.
	 */
	@Override
	public double getLatitude() {
		return latitude;
	}

	@Override
	public double getLongitude() {
		return longitude;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setDefaultPhotoUrl(String defaultPhotoUrl) {
		this.defaultPhotoUrl = defaultPhotoUrl;
	}

	public void setLocalPhotoUrl(String localPhotoUrl) {
		this.localPhotoUrl = localPhotoUrl;
	}
	
}
