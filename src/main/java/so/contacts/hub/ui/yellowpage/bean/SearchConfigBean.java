/*
 * A serializable type with no fields beyond its serial version id.
 */
package so.contacts.hub.ui.yellowpage.bean;

import java.io.Serializable;

/**
 * One search setting of an UpdateSearchDataResponse. Nothing reads its fields yet.
 */
public class SearchConfigBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
