package so.contacts.hub.ui.yellowpage.bean;

import java.io.Serializable;

/**
 * The images a service gives its search rows in place of their own. SearchViewItemFactory holds
 * one but nothing sets it yet, so the rows show their own photos.
 */
public class SearchItemImage implements Serializable {

	private static final long serialVersionUID = 1L;
}
