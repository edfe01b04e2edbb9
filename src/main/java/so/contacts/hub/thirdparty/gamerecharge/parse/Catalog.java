/*
 * A catalog row read by Gson from the catalog list. The fields have getters only, so parsing is
 * what fills them.
 */
package so.contacts.hub.thirdparty.gamerecharge.parse;

/**
 * A top-up catalog of the top-up server (QQ top-up, online games...).
 */
public class Catalog {

	private long id;
	private String catalogname;

	public long getId() {
		return id;
	}

	public String getCatalogname() {
		return catalogname;
	}
}
