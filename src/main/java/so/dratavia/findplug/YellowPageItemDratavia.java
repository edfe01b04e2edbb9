/*
 * Adapts a DrataViaResultItem into a search row using only its title, photo URL and website.
 * Everything else answers null, 0 or false, and getDataType returns 7 for the factory.
 */
package so.dratavia.findplug;

import android.graphics.Bitmap;

import java.util.List;

import so.contacts.hub.ui.yellowpage.bean.DrataViaResultItem;

/**
 * One of the app's own services as a search row. No search source gives these yet.
 */
public class YellowPageItemDratavia extends YelloPageItem<DrataViaResultItem> {

	private static final long serialVersionUID = 1L;
	private final DrataViaResultItem mItem;

	public YellowPageItemDratavia(DrataViaResultItem item) {
		this.mItem = item;
	}

	@Override
	public DrataViaResultItem getData() {
		return mItem;
	}

	@Override
	public String getName() {
		return mItem.getTitle();
	}

	@Override
	public String getPhotoUrl() {
		return mItem.getPhotoUrl();
	}

	@Override
	public String getBusinessUrl() {
		return mItem.getWebsite();
	}

	@Override
	public String getItemId() {
		// The id is null here, and so is the address below, so readers must check for null.
		return null;
	}

	@Override
	public String getAddress() {
		return null;
	}

	@Override
	public List<String> getNumbers() {
		// Returns null rather than an empty list, unlike YelloPageItemNumber, so callers iterating
		// the numbers must check for null.
		return null;
	}

	@Override
	public String getRegion() {
		return null;
	}

	@Override
	public String getCategorie() {
		return null;
	}

	@Override
	public boolean hasDeal() {
		return false;
	}

	@Override
	public boolean hasCoupon() {
		return false;
	}

	@Override
	public double getDistance() {
		return 0;
	}

	@Override
	public float getAvg_rating() {
		return 0;
	}

	@Override
	public int getAvgPrice() {
		return 0;
	}

	@Override
	public Bitmap getLogoBitmap() {
		return null;
	}

	@Override
	public int getDataType() {
		return 7;
	}

	@Override
	public boolean isSeleted() {
		return false;
	}

	@Override
	public Object getTag() {
		return null;
	}

	@Override
	public void setTag(Object tag) {
	}
}
