/*
 * Has getters only. provider and remindCode start at -1, and webtype and category_id at 0, so an
 * instance that was never filled reports those defaults.
 */
package so.contacts.hub.ui.yellowpage.bean;

import java.io.Serializable;

/**
 * What a service entry passes to the screen it opens ("TargetIntentParams"): the web page (type,
 * url, title, provider, remind code) or the search (words, category, its id, row images).
 */
public class YellowParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private int webtype;
	private String url;
	private String title;
	private int provider = -1;
	private int remindCode = -1;
	private String words;
	private String category;
	private long category_id;
	private SearchItemImage itemImage;

	public int getWebtype() {
		return webtype;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public int getProvider() {
		return provider;
	}

	public int getRemindCode() {
		return remindCode;
	}

	public String getWords() {
		return words;
	}

	public String getCategory() {
		return category;
	}

	public long getCategory_id() {
		return category_id;
	}

	/**
	 * Returns the SearchItemImage object itself, not a string.
	 */
	public SearchItemImage getItemImageStr() {
		return itemImage;
	}
}
