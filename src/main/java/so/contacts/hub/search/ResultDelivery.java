/*
 * Runnable that SearchRound posts to the main handler with one round's results; when it runs, it
 * asks the manager whether its generation is still current and calls onResult only if so.
 */
package so.contacts.hub.search;

import java.util.List;
import java.util.Map;

import so.dratavia.findplug.YelloPageItem;

/**
 * Hands a round's answer to the callback on the main thread, unless the round is outdated.
 */
class ResultDelivery implements Runnable {

	private final SearchManager manager;
	private final int generation;
	private final Solution solution;
	private final SearchCallback callback;
	private final Map<Integer, List<YelloPageItem>> data;
	private final List<YelloPageItem> rows;
	private final boolean hasMore;

	ResultDelivery(SearchManager manager, int generation, Solution solution, SearchCallback callback,
			Map<Integer, List<YelloPageItem>> data, List<YelloPageItem> rows, boolean hasMore) {
		this.manager = manager;
		this.generation = generation;
		this.solution = solution;
		this.callback = callback;
		this.data = data;
		this.rows = rows;
		this.hasMore = hasMore;
	}

	@Override
	public void run() {
		// A new solution or destroy after the round started raises the manager's generation, for
		// example to 5 while this round carries 4, and the answer is dropped.
		if (manager.isCurrent(generation)) {
			callback.onResult(solution, data, rows, hasMore);
		}
	}
}
