/*
 * A Gson target for a goods answer. list stays null when the answer has no list field, so callers
 * check it before iterating.
 */
package so.contacts.hub.thirdparty.gamerecharge.parse;

import java.util.ArrayList;

/**
 * The goods of one catalog: {"list": [goods...]}.
 */
public class GoodsListData {

	private ArrayList<GoodsListResp.Goods> list;

	public ArrayList<GoodsListResp.Goods> getList() {
		return list;
	}
}
