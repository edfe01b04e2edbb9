/*
 * A read-only holder. Both fields have getters only, and nothing in this class gives them values,
 * so either can be null.
 */
package so.contacts.hub.ui.yellowpage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The images a service gives its search rows in place of their own: a default drawable's name
 * and drawables for rows whose names hold a keyword. SearchViewItemFactory holds one but nothing
 * sets it yet, so the rows show their own photos.
 */
public class SearchItemImage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String defaultImg;
	private List<SearchItemLocalImage> localImages;

	public String getDefaultImg() {
		return defaultImg;
	}

	public List<SearchItemLocalImage> getLocalImages() {
		return localImages;
	}
}
