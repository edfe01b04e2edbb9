/*
 * Adapts a Search58Item to the YelloPageItem getters. Only the title, the URL and getData read the
 * wrapped item. The photo URL is always the empty string, and every other getter returns null, 0
 * or false.
 */
package so.dratavia.findplug;

import android.graphics.Bitmap;

import java.util.List;

public class YellowPageItemSearch58 extends YelloPageItem<Search58Item> {
	/**
	 * This only matters if the class is serializable through YelloPageItem. Changing it would stop
	 * instances serialized earlier from being read back.
	 */
	private static final long serialVersionUID = 1L;
	private Search58Item mBusiness;
	public YellowPageItemSearch58(Search58Item business){
		this.mBusiness = business;
	}
	public boolean isSeleted() {
		return false;
	}
	
	public Bitmap getLogoBitmap(){
		return null;
	}
	
	public int getDataType() {
		// The fixed code 28 marks these rows.
		return 28;
	}
	
	public List<String> getNumbers() {
		return null;
	}
	
	public Object getTag() {
		return null;
	}
	
	public void setTag(Object tag) {

	}

	public String getPhotoUrl() {
		// This returns an empty string, not null like the other fixed getters here, so a check for
		// null alone treats it as present.
		return "";
	}

	public String getName() {
		return mBusiness.getTitle();
	}

	public String getItemId() {
		return null;
	}

	public double getDistance() {
		return 0;
	}

	public String getCategorie() {
		return null;
	}

	public String getAddress() {
		return null;
	}

	public boolean hasDeal() {
		return false;
	}

	public String getBusinessUrl() {
		// The item's URL is exposed as the business URL, so this getter and getName both need a
		// non-null item.
		return mBusiness.getUrl();
	}

	public float getAvg_rating() {
		return 0;
	}

	public int getAvgPrice() {
		return 0;
	}

	public boolean hasCoupon() {
		return false;
	}
	public String getRegion() {
		return null;
	}
	@Override
	public Search58Item getData() {
		return mBusiness;
	}
}
