/*
 * Serializable remind mark for a service, read through getters only.
 */
package so.contacts.hub.cms.bean;

import java.io.Serializable;

/**
 * The remind mark on a service: a style, a text or image, and when it ends (seconds).
 */
public class DotInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * dot_style is passed on as given; nothing here checks its range.
	 */
	private int dot_style;
	private String dot_text;
	private String img_url;
	private long end_time;
	public int getDot_style() {
		return dot_style;
	}
	public String getDot_text() {
		return dot_text;
	}
	public String getImg_url() {
		return img_url;
	}
	public long getEnd_time() {
		return end_time;
	}
	/**
	 * True when the mark has neither a text nor an image to show.
	 */
	public boolean isNull() {
		// A mark with only an image, or only a text, is not null; both must be missing or empty.
		return (dot_text == null || dot_text.length() == 0) && (img_url == null || img_url.length() == 0);
	}
}
