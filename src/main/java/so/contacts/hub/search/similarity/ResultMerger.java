/*
 * Ranks rows with MatchComparator and merges lists by a linear duplicate scan, checking each new
 * row against every item already kept.
 */
package so.contacts.hub.search.similarity;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

import so.dratavia.findplug.YelloPageItem;

/**
 * Orders search rows by how well their names match the words, and merges rows of several
 * sources without repeating one place.
 */
public class ResultMerger {

	/** Names at least this alike (EditDistance.similarity) are the same name. */
	static final double SAME_NAME = 0.9;

	/**
	 * Sorts the rows best match first (BasicMetric.score of the words and the row's name); rows
	 * that match equally keep their order.
	 */
	public static void rank(String words, List<YelloPageItem> rows) {
		Collections.sort(rows, new MatchComparator(new BasicMetric(), words));
	}

	/**
	 * Adds the rows to items, leaving out each row that repeats one already there: the same kind
	 * of row, at the same address, under the same name.
	 */
	public static void merge(List<YelloPageItem> items, List<YelloPageItem> rows) {
		for (YelloPageItem row : rows) {
			// Rows added earlier in this loop are already in items, so duplicates within rows are
			// dropped as well. The cost is rows times items comparisons.
			if (!contains(items, row)) {
				items.add(row);
			}
		}
	}

	private static boolean contains(List<YelloPageItem> items, YelloPageItem row) {
		for (YelloPageItem item : items) {
			// Addresses match when they are equal or both null, and a null name never matches.
			// Names are lowercased before scoring, so case alone never separates two names.
			if (item.getDataType() == row.getDataType() && TextUtils.equals(item.getAddress(), row.getAddress())
					&& item.getName() != null && row.getName() != null
					&& EditDistance.similarity(item.getName().toLowerCase(), row.getName().toLowerCase()) >= SAME_NAME) {
				return true;
			}
		}
		return false;
	}
}
