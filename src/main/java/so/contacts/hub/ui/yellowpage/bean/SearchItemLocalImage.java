/*
 * A read-only pair of a keyword and an image id string; nothing in this class sets either field.
 */
package so.contacts.hub.ui.yellowpage.bean;

import java.io.Serializable;

/**
 * A drawable (by name) for the search rows whose names hold the keyword.
 */
public class SearchItemLocalImage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String keyword;
	private String imgId;

	public String getKeyword() {
		return keyword;
	}

	public String getImgId() {
		return imgId;
	}
}
