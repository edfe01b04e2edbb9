/*
 * Adapts a BaiduBusiness into a search row that carries only a name, telephone, address, category
 * and id. Every place, deal, rating and tag getter answers empty, and getDataType returns 13,
 * which the factory uses to choose its row kind.
 */
package so.dratavia.findplug;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * A directory number (a company's service line and the like), kept as a BaiduBusiness: its name,
 * telephone and address. photo_url names a local drawable, not a web image.
 */
public class YelloPageItemNumber extends YelloPageItem<BaiduBusiness> {

	private static final long serialVersionUID = 1L;
	private final BaiduBusiness mBusiness;

	public YelloPageItemNumber(BaiduBusiness business) {
		this.mBusiness = business;
	}

	@Override
	public BaiduBusiness getData() {
		return mBusiness;
	}

	@Override
	public String getName() {
		return mBusiness.getName();
	}

	@Override
	public String getPhotoUrl() {
		return mBusiness.photo_url;
	}

	@Override
	public String getBusinessUrl() {
		return null;
	}

	@Override
	public String getItemId() {
		return String.valueOf(mBusiness.business_id);
	}

	@Override
	public String getAddress() {
		return mBusiness.address;
	}

	/** The telephone as the only number; empty when there is none. */
	@Override
	public List<String> getNumbers() {
		// Returns a new list on each call, never null. A telephone of "" gives an empty list; a
		// set telephone gives a list of one.
		List<String> numbers = new ArrayList<String>();
		if (mBusiness.telephone != null && mBusiness.telephone.length() > 0) {
			numbers.add(mBusiness.telephone);
		}
		return numbers;
	}

	@Override
	public String getRegion() {
		return null;
	}

	@Override
	public String getCategorie() {
		// Returns the first category only, or an empty string when the list is null or empty.
		return mBusiness.categories != null && mBusiness.categories.size() > 0 ? mBusiness.categories.get(0) : "";
	}

	@Override
	public boolean hasDeal() {
		return false;
	}

	@Override
	public boolean hasCoupon() {
		return false;
	}

	/** Numbers are not places: no distance. */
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
		return 13;
	}

	@Override
	public boolean isSeleted() {
		// Selection state lives in the wrapped business, so it is shared with every other wrapper
		// of that business.
		return mBusiness.isSelected();
	}

	@Override
	public Object getTag() {
		return null;
	}

	@Override
	public void setTag(Object tag) {
	}
}
