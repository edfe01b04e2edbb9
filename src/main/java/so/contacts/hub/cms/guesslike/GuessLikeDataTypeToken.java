/*
 * Captures the generic type List<GuessLikeBean> so GuessLikeLayout can pass it to Gson when
 * parsing the cached JSON.
 */
package so.contacts.hub.cms.guesslike;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.cms.bean.GuessLikeBean;

class GuessLikeDataTypeToken extends TypeToken<List<GuessLikeBean>> {
	final GuessLikeLayout outer;
	
	GuessLikeDataTypeToken(GuessLikeLayout outer) {
		this.outer = outer;
	}
}
