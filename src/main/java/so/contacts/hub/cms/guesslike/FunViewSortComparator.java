/*
 * Orders FunView items ascending by sort value; GuessLikeDataCallback uses it to sort each bean's
 * fun views before caching.
 */
package so.contacts.hub.cms.guesslike;

import java.util.Comparator;

import so.contacts.hub.cms.bean.FunView;

class FunViewSortComparator implements Comparator {
	final GuessLikeDataCallback outer;
	
	FunViewSortComparator(GuessLikeDataCallback outer) {
		this.outer = outer;
	}
	
	public int compareSort(FunView lhs, FunView rhs) {
		if (lhs == null || rhs == null) {
			return 0;
		}
		// A null on either side compares equal. Sort values 3 and 1 give 2, which places lhs after
		// rhs.
		return lhs.getSort() - rhs.getSort();
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareSort((FunView) lhs, (FunView) rhs);
	}
}
