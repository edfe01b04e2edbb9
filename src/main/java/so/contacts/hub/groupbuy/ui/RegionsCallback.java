/*
 * Stores the region list from a GroupBuyCallback result on the goods list activity. Each district
 * of the first region that has neighborhoods gets an "all" entry at index 0, and a synthetic
 * all-regions district is put first in that region's districts.
 */
package so.contacts.hub.groupbuy.ui;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.groupbuy.GroupBuyCallback;
import so.contacts.hub.groupbuy.bean.GroupBuyDistrict;
import so.contacts.hub.groupbuy.bean.GroupBuyRegion;

class RegionsCallback implements GroupBuyCallback {
    final GroupBuyGoodsListActivity activity;

    RegionsCallback(GroupBuyGoodsListActivity activity) {
		this.activity = activity;
	}

	public void applyRegions(List<GroupBuyRegion> goodsRegions) {
		// A null or empty result, like onFailure, leaves the activity's previous regions
		// untouched.
		if (goodsRegions != null && goodsRegions.size() > 0) {
			this.activity.regions = goodsRegions;
			
			String str = this.activity.getString(R.string.all);
			for (GroupBuyDistrict goodsDistrict : ((GroupBuyRegion) this.activity.regions
					.get(0)).districts) {
				// Only non-empty neighborhood lists get the entry: a district named X gets "all"
				// plus X at index 0.
				if (goodsDistrict.neighborhoods.size() > 0) {
					goodsDistrict.neighborhoods.add(0, str
							+ goodsDistrict.districtName);
				}
			}
			
			// The synthetic district is added after the loop, so it receives no "all"
			// neighborhood. Only its districtName is set here.
			GroupBuyDistrict all = new GroupBuyDistrict();
			all.districtName = this.activity.getString(R.string.group_buy_all_region);
			((GroupBuyRegion) this.activity.regions.get(0)).districts.add(0, all);
		}
	}

	@Override
	public void onFailure(String msg) {
	}

	@Override
	public void onSuccess(Object content) {
		applyRegions((List<GroupBuyRegion>) content);
	}
}
