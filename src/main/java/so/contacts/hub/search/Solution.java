/*
 * State of one search: the SearchInfo, the ordered factory list, where to search, where answers
 * go, and round progress. NetSearchStrategy fills the task list through the live list that
 * getTaskList returns. After each round SearchRound calls setRoundDone, which marks the solution
 * started so that later rounds page instead of restarting. Because the factories keep page state,
 * one solution serves one search.
 */
package so.contacts.hub.search;

import android.app.Activity;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.search.bean.SearchInfo;
import so.dratavia.findplug.YelloPageFactory;

/**
 * A search plan (see NetSearchStrategy): the words and category of a SearchInfo, the sources that
 * are asked (the task list), the position and city searched around, and how far it has got.
 */
public class Solution {

	private final SearchInfo searchInfo;
	private final List<YelloPageFactory> taskList = new ArrayList<YelloPageFactory>();
	private int limit;
	private boolean needHead;
	private Activity activity;
	private Handler mainHandler;
	private int entry;
	private String inputCity;
	private double inputLatitude;
	private double inputLongtitude;
	private boolean started;
	private boolean hasMore;

	/**
	 * Package-private, so solutions are built only inside this package, for example by
	 * NetSearchStrategy.
	 */
	Solution(SearchInfo searchInfo) {
		this.searchInfo = searchInfo;
	}

	public SearchInfo getSearchInfo() {
		return searchInfo;
	}

	/**
	 * Returns the list itself, not a copy; adding to it changes which sources later rounds ask.
	 */
	public List<YelloPageFactory> getTaskList() {
		return taskList;
	}

	public int getLimit() {
		return limit;
	}

	/** The most rows one round hands back; 0 for all. */
	public void setLimit(int limit) {
		this.limit = limit;
	}

	/**
	 * needHead is read only by toString here.
	 */
	public void setNeedHead(boolean needHead) {
		this.needHead = needHead;
	}

	public Activity getActivity() {
		return activity;
	}

	/** The screen searching; SearchManager.setSolution answers it when it is a SearchCallback. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Handler getMainHandler() {
		return mainHandler;
	}

	/** The handler answers are posted to; null for the main looper. */
	public void setMainHandler(Handler mainHandler) {
		this.mainHandler = mainHandler;
	}

	public void setEntry(int entry) {
		this.entry = entry;
	}

	public String getInputCity() {
		return inputCity;
	}

	public void setInputCity(String inputCity) {
		this.inputCity = inputCity;
	}

	/**
	 * Latitude and longitude default to 0, which the factories treat as no position.
	 */
	public double getInputLatitude() {
		return inputLatitude;
	}

	public void setInputLatitude(double inputLatitude) {
		this.inputLatitude = inputLatitude;
	}

	public double getInputLongtitude() {
		return inputLongtitude;
	}

	public void setInputLongtitude(double inputLongtitude) {
		this.inputLongtitude = inputLongtitude;
	}

	/** Whether a source still has rows the rounds so far did not fetch. */
	public boolean isHasMore() {
		return hasMore;
	}

	boolean isStarted() {
		return started;
	}

	/**
	 * Called by SearchRound under the solution's lock; started never goes back to false.
	 */
	void setRoundDone(boolean hasMore) {
		this.started = true;
		this.hasMore = hasMore;
	}

	@Override
	public String toString() {
		return "Solution entry:" + entry + " sources:" + taskList.size() + " city:" + inputCity
				+ " limit:" + limit + " needHead:" + needHead + " " + searchInfo;
	}
}
