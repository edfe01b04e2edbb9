/*
 * Orders products by the value of getNamefpy, compared without regard to case.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import java.util.Comparator;
import java.util.Locale;

import so.contacts.hub.thirdparty.gamerecharge.parse.GoodsListResp;

class GoodsNameComparator implements Comparator {

	GoodsNameComparator(GameSelectActivity activity) {
		this.activity = activity;
	}

	final GameSelectActivity activity;

	public int compareNamePinyin(GoodsListResp.Goods business1, GoodsListResp.Goods business2) {
		// Lowercasing with a fixed English locale keeps the order the same whatever the device's
		// locale is. A null value throws.
		return business1.getNamefpy().toLowerCase(Locale.ENGLISH).compareTo(business2.getNamefpy().toLowerCase(Locale.ENGLISH));
	}

	@Override
	public int compare(Object ob1, Object ob2) {
		// Both arguments must be GoodsListResp.Goods.
		return compareNamePinyin((GoodsListResp.Goods) ob1, (GoodsListResp.Goods) ob2);
	}
}
