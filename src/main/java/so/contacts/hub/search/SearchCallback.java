package so.contacts.hub.search;

import java.util.List;
import java.util.Map;

import so.dratavia.findplug.YelloPageItem;

/**
 * Answer of one SearchManager round, given on the main thread.
 */
public interface SearchCallback {

	/**
	 * data holds this round's rows by data type, resultList all of them in source order; hasMore
	 * tells whether another round would find more.
	 */
	void onResult(Solution solution, Map<Integer, List<YelloPageItem>> data,
			List<YelloPageItem> resultList, boolean hasMore);
}
