/*
 * Callback that turns a top-up server answer into an object of the requested class and always ends
 * by calling the listener exactly once. A successful parse yields that object, and a parse failure
 * or transport failure yields null. Only a parsed CatalogListData is written to the app database,
 * before the listener runs.
 */
package so.contacts.hub.thirdparty.gamerecharge.notify;

import com.google.gson.JsonParseException;

import so.contacts.hub.core.Config;
import so.contacts.hub.net.IResponse;
import so.contacts.hub.thirdparty.gamerecharge.parse.CatalogListData;
import so.contacts.hub.util.MethodTraceListener;

/**
 * Reads a top-up server answer as the type asked for and hands it to the listener; catalogs are
 * kept as the catalog cache.
 */
class NotifyResponse implements IResponse {

	private final MethodTraceListener listener;
	/**
	 * The Gson target class, which also decides whether the result is cached.
	 */
	private final Class<?> type;

	NotifyResponse(MethodTraceListener listener, Class<?> type) {
		this.listener = listener;
		this.type = type;
	}

	@Override
	public void onSuccess(String response) {
		Object data = null;
		try {
			// JsonParseException covers malformed JSON, which turns into a null result instead of
			// reaching PTHTTP.
			data = Config.mGson.fromJson(response, type);
		} catch (JsonParseException e) {
			data = null;
		}
		// A failed parse leaves data null, and instanceof is false for null. An unreadable answer
		// therefore never overwrites the stored catalogs.
		if (data instanceof CatalogListData) {
			Config.getDatabaseHelper().getGameRechargeDao().saveCatalogs((CatalogListData) data);
		}
		// Runs after the save, so a listener that reads the catalog cache sees the new list.
		listener.onMethodEnd(data);
	}

	@Override
	public void onFail(int error) {
		// The error code is not passed on. The cast to Object passes null as the single value, the
		// same shape onSuccess gives for an unreadable answer.
		listener.onMethodEnd((Object) null);
	}
}
