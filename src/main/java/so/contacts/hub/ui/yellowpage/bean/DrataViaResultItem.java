/*
 * Has getters only; nothing in this class sets its fields.
 */
package so.contacts.hub.ui.yellowpage.bean;

import so.contacts.hub.cms.bean.ClickAction;
import so.dratavia.findplug.SourceItemObject;

/**
 * One of the app's own services as a search result. source_type 1 opens intent_activity (or the
 * shop detail) with website as its page; source_type 2 carries out click_action.
 */
public class DrataViaResultItem extends SourceItemObject {

	private static final long serialVersionUID = 1L;

	private String title;
	private String photo_url;
	private int source_type;
	private String intent_activity;
	private int remind_code;
	private String website;
	private ClickAction click_action;
	private long category_id;

	public String getTitle() {
		return title;
	}

	/** A web image URL, or the name of a local drawable. */
	public String getPhotoUrl() {
		return photo_url;
	}

	public int getSource_type() {
		return source_type;
	}

	public String getIntent_activity() {
		return intent_activity;
	}

	public int getRemind_code() {
		return remind_code;
	}

	public String getWebsite() {
		return website;
	}

	public ClickAction getClick_action() {
		return click_action;
	}

	public long getCategory_id() {
		return category_id;
	}

	/**
	 * Fixed at 0, as the longitude below is, so these results carry no real position whatever the
	 * base class holds.
	 */
	@Override
	public double getLatitude() {
		return 0;
	}

	@Override
	public double getLongitude() {
		return 0;
	}
}
