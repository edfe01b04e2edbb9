/*
 * Ranks shop items: a higher rating gives -1 and sorts first, while two equal ratings fall through
 * to Double.compare on distance, which puts 300 ahead of 800.
 */
package so.contacts.hub.delicacy;

import java.util.Comparator;

import so.dratavia.findplug.YelloPageItem;

/**
 * The overall order of shops: better rated first, the nearer of two equally rated first.
 */
class ItemComparator implements Comparator<YelloPageItem> {

	@Override
	public int compare(YelloPageItem a, YelloPageItem b) {
		if (a.getAvg_rating() != b.getAvg_rating()) {
			return a.getAvg_rating() > b.getAvg_rating() ? -1 : 1;
		}
		return Double.compare(a.getDistance(), b.getDistance());
	}
}
