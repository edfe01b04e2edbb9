/*
 * Takes a snapshot of manager, solution, callback and generation when the round is queued. run
 * asks each task in list order, gathers rows and the hasMore flag, trims to the solution's limit,
 * groups rows by data type, and posts a ResultDelivery.
 */
package so.contacts.hub.search;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.contacts.hub.search.bean.SearchInfo;
import so.contacts.hub.search.similarity.ResultMerger;
import so.dratavia.findplug.YelloPageFactory;
import so.dratavia.findplug.YelloPageItem;

/**
 * One SearchManager round, on a worker thread: asks the sources one after another, ranks each
 * source's rows by the words, merges them, and posts the answer. Rounds of one solution do not
 * overlap.
 */
class SearchRound implements Runnable {

	private final SearchManager manager;
	private final Solution solution;
	private final SearchCallback callback;
	private final int generation;

	SearchRound(SearchManager manager, Solution solution, SearchCallback callback, int generation) {
		this.manager = manager;
		this.solution = solution;
		this.callback = callback;
		this.generation = generation;
	}

	@Override
	public void run() {
		SearchInfo info = solution.getSearchInfo();
		List<YelloPageItem> rows = new ArrayList<YelloPageItem>();
		boolean hasMore = false;
		// Locking the solution makes its rounds run one after another, since the factories keep
		// paging state and isStarted must flip only once.
		synchronized (solution) {
			for (YelloPageFactory task : solution.getTaskList()) {
				List<YelloPageItem> found = null;
				// The first round calls search with radius 0 on every task; later rounds call
				// searchMore only on tasks that still report more.
				if (!solution.isStarted()) {
					found = task.search(info.getWords(), solution.getInputCity(), solution.getInputLatitude(),
							solution.getInputLongtitude(), info.getCategory(), 0);
				} else if (task.hasMore()) {
					found = task.searchMore();
				}
				if (found != null) {
					// Each source's rows pass through ResultMerger.rank with the words before
					// ResultMerger.merge adds them to rows.
					ResultMerger.rank(info.getWords(), found);
					ResultMerger.merge(rows, found);
				}
				// Any one task with more rows makes the whole round report more.
				hasMore |= task.hasMore();
			}
			solution.setRoundDone(hasMore);
		}
		// Limit 0 keeps every row; with limit 20 and 35 rows, rows 0 to 19 are kept and the rest
		// are dropped.
		if (solution.getLimit() > 0 && rows.size() > solution.getLimit()) {
			rows = new ArrayList<YelloPageItem>(rows.subList(0, solution.getLimit()));
		}
		Map<Integer, List<YelloPageItem>> data = new HashMap<Integer, List<YelloPageItem>>();
		for (YelloPageItem row : rows) {
			List<YelloPageItem> ofType = data.get(row.getDataType());
			if (ofType == null) {
				ofType = new ArrayList<YelloPageItem>();
				data.put(row.getDataType(), ofType);
			}
			ofType.add(row);
		}
		Handler handler = solution.getMainHandler() != null ? solution.getMainHandler()
				: new Handler(Looper.getMainLooper());
		handler.post(new ResultDelivery(manager, generation, solution, callback, data, rows, hasMore));
	}
}
