/*
 * Adapts a cinema record to the yellow-page list item type. Name, logo and address come straight
 * from the record, and distance is computed from the current location. Every other field has no
 * cinema counterpart and returns null, false or 0.
 */
package so.dratavia.findplug;

import android.graphics.Bitmap;

import java.util.List;

import so.contacts.hub.thirdparty.cinema.resp.CinemaListResp.Cinema;
import so.contacts.hub.util.MapUtil;

public class YellowPageItemCinema extends YelloPageItem<Cinema>{
	private Cinema mBusiness;
	public YellowPageItemCinema(Cinema business) {
		super();
		this.mBusiness = business;
	}

	@Override
	public Cinema getData() {
		return mBusiness;
	}

	@Override
	public String getName() {
		return mBusiness.getCinemaname();
	}

	@Override
	public String getPhotoUrl() {
		return mBusiness.getLogo();
	}

	@Override
	public String getBusinessUrl() {
		return null;
	}

	@Override
	public String getItemId() {
		return null;
	}

	@Override
	public String getAddress() {
		return mBusiness.getAddress();
	}

	@Override
	public List<String> getNumbers() {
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
		// Distance is measured from the location that LBSServiceGaode reports, with longitude
		// passed before latitude, in the COMMON coordinate system.
		return mBusiness.calculateDistance(LBSServiceGaode.getLocLongitude(), LBSServiceGaode.getLocLatitude(), MapUtil.CoordSys.COMMON);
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
		// Type code 5 marks cinema items, while the Dianping item returns 9.
		return 5;
	}

	@Override
	public boolean isSeleted() {
		return false;
	}

	@Override
	public Object getTag() {
		return null;
	}

	/**
	 * The tag is discarded, and getTag returns null whatever was set.
	 */
	@Override
	public void setTag(Object tag) {
	}
}
