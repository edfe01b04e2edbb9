/*
 * Gives Gson the full List<GuessLikeBean> type when GuessLikeDataCallback re-serializes the sorted
 * list for the cache.
 */
package so.contacts.hub.cms.guesslike;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.cms.bean.GuessLikeBean;

class GuessLikeSaveTypeToken extends TypeToken<List<GuessLikeBean>> {
	final GuessLikeDataCallback outer;
	
	GuessLikeSaveTypeToken(GuessLikeDataCallback outer) {
		this.outer = outer;
	}
}
