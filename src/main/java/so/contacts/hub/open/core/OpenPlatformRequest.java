/*
 * Fixes JsonRequest's method to 1, so every open-platform request sends its field map as a JSON
 * body with POST. Subclasses supply handleResponse.
 */
package so.contacts.hub.open.core;

import android.content.Context;

import java.util.Map;

import so.contacts.hub.parser.JsonRequest;
import so.contacts.hub.widget.CommEmptyView;

/**
 * A request to the open platform (https://open.service.example): the fields go as a JSON POST,
 * the answer is read into the response class.
 */
public abstract class OpenPlatformRequest<T> extends JsonRequest<T> {

	public OpenPlatformRequest(String url, Map<String, String> param, Class<T> factory,
			Context context, CommEmptyView emptyView) {
		super(url, param, 1, factory, context, emptyView);
	}
}
