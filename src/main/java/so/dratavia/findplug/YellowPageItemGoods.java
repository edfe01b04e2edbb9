/*
 * Adapts a SearchGoodsBean to the YelloPageItem getters so goods search results can be listed with
 * other item kinds. Only the photo URL, name, category, business URL and getData come from the
 * bean, and every other getter returns a fixed empty value.
 */
package so.dratavia.findplug;

import android.graphics.Bitmap;

import java.util.List;

import so.contacts.hub.search.bean.SearchGoodsBean;

public class YellowPageItemGoods extends YelloPageItem<SearchGoodsBean> {
	private SearchGoodsBean mBusiness;
	public YellowPageItemGoods(SearchGoodsBean business){
		// The bean is kept by reference and never null-checked, so the four bean-backed getters
		// need a non-null bean.
		this.mBusiness = business;
	}
	public boolean isSeleted() {
		return false;
	}
	
	public Bitmap getLogoBitmap(){
		return null;
	}
	
	public int getDataType() {
		// The fixed code 30 marks goods rows. Group-buy uses 26, Search58 uses 28 and movies use
		// 3.
		return 30;
	}
	
	public List<String> getNumbers() {
		return null;
	}
	
	public Object getTag() {
		return null;
	}
	
	/**
	 * The tag is dropped, so getTag still returns null after this call.
	 */
	public void setTag(Object tag) {

	}

	public String getPhotoUrl() {
		return mBusiness.icon;
	}

	public String getName() {
		return mBusiness.getName();
	}

	public String getItemId() {
		return null;
	}

	public double getDistance() {
		return 0;
	}

	public String getCategorie() {
		return mBusiness.category;
	}

	public String getAddress() {
		return null;
	}

	public boolean hasDeal() {
		return false;
	}

	public String getBusinessUrl() {
		return mBusiness.trade_url;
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
	
	public SearchGoodsBean getData() {
		return mBusiness;
	}
}
