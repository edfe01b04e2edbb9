/*
 * Stores the category list from a GroupBuyCallback result on the goods list activity. Before
 * storing it, the callback puts an "all" entry at the head of each category's subcategories and
 * puts a synthetic all-categories entry first.
 */
package so.contacts.hub.groupbuy.ui;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.groupbuy.GroupBuyCallback;
import so.contacts.hub.groupbuy.bean.GroupBuyCategory;

class CategoriesCallback implements GroupBuyCallback {
    final GroupBuyGoodsListActivity activity;

	CategoriesCallback(GroupBuyGoodsListActivity activity) {
		this.activity = activity;
	}

	public void applyCategories(List<GroupBuyCategory> categories) {
		// A null or empty result, like onFailure, leaves the activity's previous categories
		// untouched.
		if (categories != null && categories.size() > 0) {
			this.activity.categories = categories;
			
			String str = this.activity.getString(R.string.all);
			for (GroupBuyCategory goodsCategory : this.activity.categories) {
				// Example: a category named X gets the "all" string followed by X at index 0, so
				// its real subcategories shift down by one.
				goodsCategory.subcategories.add(0, str
						+ goodsCategory.categoryName);
			}
			
			GroupBuyCategory all = new GroupBuyCategory();
			all.categoryName = this.activity.getString(R.string.group_buy_all_category);
			// This is added after the loop, so the synthetic entry gets no "all" subcategory of
			// its own.
			this.activity.categories.add(0, all);
		}
	}

	@Override
	public void onFailure(String msg) {
	}

	@Override
	public void onSuccess(Object content) {
		applyCategories((List<GroupBuyCategory>) content);
	}
}
