/*
 * Static builders that put an app's id and the other fields, as strings, into a fresh map for each
 * open-platform request. OpenPlatformRequest then sends that map as a JSON POST body.
 */
package so.contacts.hub.open.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The fields of the open platform's requests.
 */
public class OpenPlatformParams {

	/**
	 * The app's summary; the token (null when logged out) lets the server count the user's own
	 * comments.
	 */
	public static Map<String, String> buildTokenParams(long appId, String token) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("appid", String.valueOf(appId));
		// A null token is stored as a null value, which HashMap accepts.
		map.put("pt_token", token);
		return map;
	}

	/**
	 * A page of the app's comments: pageNo is the number of the first comment, from 1.
	 */
	public static Map<String, String> buildPageParams(long appId, int pageNo, int pageSize) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("appid", String.valueOf(appId));
		map.put("pageNo", String.valueOf(pageNo));
		map.put("pageSize", String.valueOf(pageSize));
		return map;
	}

	/**
	 * A new comment: the score on the 0-100 scale and the text, by the named account.
	 */
	public static Map<String, String> buildScoreParams(long appId, String accName, short score,
			String content, String token) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("appid", String.valueOf(appId));
		map.put("acc_name", accName);
		// The score is sent as decimal text; its 0-100 range is not checked here.
		map.put("score", String.valueOf(score));
		map.put("content", content);
		map.put("pt_token", token);
		return map;
	}
}
