/*
 * A serializable type with no state besides its serial version id.
 */
package so.contacts.hub.ui.yellowpage.bean;

import java.io.Serializable;

/**
 * One search provider of an UpdateSearchDataResponse. Nothing reads its fields yet.
 */
public class SearchProvider implements Serializable {

	private static final long serialVersionUID = 1L;
}
