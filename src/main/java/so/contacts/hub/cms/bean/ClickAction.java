/*
 * Serializable bean that describes what a tap on a CMS item does, carried along with the item.
 */
package so.contacts.hub.cms.bean;

import java.io.Serializable;

/**
 * What a tap on a CMS item does. click_type 1 opens the app screen click_activity names; 2 opens
 * click_link in that screen as a web page. cp_info and click_params are JSON handed to the screen.
 */
public class ClickAction implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized copies readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private int click_type;
	private String click_activity;
	private String click_link;
	/**
	 * cp_info and click_params have getters but no setters, so they are filled only by code that
	 * writes the fields directly, not through this class.
	 */
	private String show_title;
	private String cp_info;
	private String click_params;
	public int getClick_type() {
		return click_type;
	}
	public String getClick_activity() {
		return click_activity;
	}
	public String getClick_link() {
		return click_link;
	}
	public String getShow_title() {
		return show_title;
	}
	public String getCp_info() {
		return cp_info;
	}
	public String getClick_params() {
		return click_params;
	}
	public void setClick_type(int click_type) {
		this.click_type = click_type;
	}
	public void setClick_activity(String click_activity) {
		this.click_activity = click_activity;
	}
	public void setClick_link(String click_link) {
		this.click_link = click_link;
	}
	public void setShow_title(String show_title) {
		this.show_title = show_title;
	}
}
