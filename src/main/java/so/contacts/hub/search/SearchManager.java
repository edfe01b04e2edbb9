/*
 * Holds the current solution, its callback and a generation counter. Each search(reason) queues a
 * SearchRound stamped with the current generation on Config's executor. When that round's answer
 * arrives, isCurrent lets its delivery check the stamp.
 */
package so.contacts.hub.search;

import so.contacts.hub.core.Config;
import so.contacts.hub.util.DebugLog;

/**
 * Runs a Solution round by round on the worker pool: the first round asks every source for its
 * first page, each later one asks the sources that have more for their next page. Answers go to
 * the callback on the main thread unless a new solution or destroy came first.
 */
public class SearchManager {

	private static final String TAG = "SearchManager";

	private Solution solution;
	private SearchCallback callback;
	/** Raised by each new solution and by destroy; answers of older rounds are dropped. */
	private int generation;

	/**
	 * Searches with the solution from now on, answering its activity when that is a
	 * SearchCallback.
	 */
	public void setSolution(Solution solution) {
		this.solution = solution;
		this.callback = solution.getActivity() instanceof SearchCallback ? (SearchCallback) solution.getActivity() : null;
		generation++;
	}

	public void search(Solution solution, SearchCallback callback) {
		// setSolution may pick the activity as the callback; the explicit callback then replaces
		// it, and the generation is raised either way.
		setSolution(solution);
		this.callback = callback;
	}

	public void start(String reason) {
		search(reason);
	}

	/**
	 * Runs the solution's next round; reason only names the round in the log.
	 */
	public void search(String reason) {
		// Without a solution, or when setSolution found no SearchCallback activity, nothing runs
		// and no answer comes.
		if (solution == null || callback == null) {
			return;
		}
		DebugLog.logDebug(TAG, "round " + reason + ": " + solution);
		Config.execute(new SearchRound(this, solution, callback, generation));
	}

	public void destroy() {
		generation++;
		solution = null;
		callback = null;
	}

	boolean isCurrent(int roundGeneration) {
		return roundGeneration == generation;
	}
}
