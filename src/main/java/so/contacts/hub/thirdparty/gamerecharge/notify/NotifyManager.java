/*
 * Client for the top-up server, kept as a lazily made singleton. Each request method puts its
 * numeric id into a SimpleRequestData as a decimal string, for example catid 12 becomes catid=12.
 * It then starts an asynchronous GET through PTHTTP. The NotifyResponse it passes carries the
 * class the JSON answer is read into, which decides both the parse and whether the catalog cache
 * is written.
 */
package so.contacts.hub.thirdparty.gamerecharge.notify;

import so.contacts.hub.net.PTHTTP;
import so.contacts.hub.net.SimpleRequestData;
import so.contacts.hub.thirdparty.gamerecharge.parse.CatalogListData;
import so.contacts.hub.thirdparty.gamerecharge.parse.GoodsListData;
import so.contacts.hub.thirdparty.gamerecharge.parse.TemplateData;
import so.contacts.hub.util.MethodTraceListener;

/**
 * The top-up server's client: its catalogs (kept in the app database as the catalog cache), the
 * goods of a catalog and a goods' template. Each answer reaches the listener's onMethodEnd on the
 * main thread, in params[0]; null when the server did not answer or the answer is unreadable.
 */
public class NotifyManager {

	/**
	 * Catalog list, requested with no parameters.
	 */
	static final String CATALOG_URL = "http://recharge.game.example/catalog/list";
	/**
	 * Goods of one catalog, selected by the catid parameter.
	 */
	static final String GOODS_URL = "http://recharge.game.example/goods/list";
	/**
	 * One template, selected by the tempid parameter.
	 */
	static final String TEMPLATE_URL = "http://recharge.game.example/goods/template";

	private static NotifyManager instance;

	/**
	 * Synchronized, so concurrent first calls share one instance.
	 */
	public static synchronized NotifyManager getInstance() {
		if (instance == null) {
			instance = new NotifyManager();
		}
		return instance;
	}

	/**
	 * The answer is read as CatalogListData, the only type that NotifyResponse also saves to the
	 * database.
	 */
	public void requestCatalogs(MethodTraceListener listener) {
		PTHTTP.getInstance().asynGet(CATALOG_URL, new SimpleRequestData(),
				new NotifyResponse(listener, CatalogListData.class));
	}

	/**
	 * The listener gets a GoodsListData.
	 */
	public void requestGoodsList(long catid, MethodTraceListener listener) {
		SimpleRequestData data = new SimpleRequestData();
		data.setParam("catid", String.valueOf(catid));
		PTHTTP.getInstance().asynGet(GOODS_URL, data, new NotifyResponse(listener, GoodsListData.class));
	}

	/**
	 * The listener gets a TemplateData.
	 */
	public void requestTemplate(long tempid, MethodTraceListener listener) {
		SimpleRequestData data = new SimpleRequestData();
		data.setParam("tempid", String.valueOf(tempid));
		PTHTTP.getInstance().asynGet(TEMPLATE_URL, data, new NotifyResponse(listener, TemplateData.class));
	}
}
