/*
 * A Gson target for the catalog answer. list stays null when the answer has no list field.
 */
package so.contacts.hub.thirdparty.gamerecharge.parse;

import java.util.List;

/**
 * The top-up server's catalogs: {"list": [catalog...]}.
 */
public class CatalogListData {

	private List<Catalog> list;

	public List<Catalog> getList() {
		return list;
	}
}
