/*
 * An empty serializable type: only the serial version id is declared, so instances carry no data.
 */
package so.contacts.hub.ui.yellowpage.bean;

import java.io.Serializable;

/**
 * One service of the search service pool of an UpdateSearchDataResponse. Nothing reads its fields yet.
 */
public class SearchServicePoolBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
