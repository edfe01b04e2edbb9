/*
 * Adapts a GroupBuyGoodsInfoBySearch result to the YelloPageItem getters. Only the photo URL,
 * title, distance and getData read the wrapped object, and every other getter returns a fixed
 * empty value such as null, 0 or false.
 */
package so.dratavia.findplug;

import android.graphics.Bitmap;

import java.util.List;

import so.contacts.hub.groupbuy.bean.GroupBuyGoodsInfoBySearch;

public class YellowPageItemGroupBuy extends YelloPageItem<GroupBuyGoodsInfoBySearch> {
	private GroupBuyGoodsInfoBySearch mBusiness;
	public YellowPageItemGroupBuy(GroupBuyGoodsInfoBySearch business){
		this.mBusiness = business;
	}
	public boolean isSeleted() {
		return false;
	}
	
	public Bitmap getLogoBitmap(){
		return null;
	}
	
	public int getDataType() {
		// The fixed code 26 marks group-buy rows, next to goods 30, Search58 28 and movies 3.
		return 26;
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
		return mBusiness.smallImageUrl;
	}

	public String getName() {
		// The title field serves as the display name.
		return mBusiness.title;
	}

	public String getItemId() {
		return null;
	}

	public double getDistance() {
		// A negative distance is clamped to zero, so -1.0 reads as 0 while 250.5 passes through
		// unchanged.
		return mBusiness.distance<0?0:mBusiness.distance;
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
		return null;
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
	public GroupBuyGoodsInfoBySearch getData() {
		return mBusiness;
	}
}
