package stubs.server;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the goods search server (http://search.example/goods/search, the app's
 * DrataviaSearchGoodsFactory), from data/search_goods.json: {"goods": [...]}. It answers
 * {"ret_code": 0, "total": n, "data": [goods...]}: the goods for the query parameter city (a
 * goods item holding "cities" is only for those cities), category (the item's "category" or
 * "category_id": the app sends either) and keyword (in name, desc or cpname), ordered by sort (2
 * cheapest, 3 dearest, 4 most sold, else data order), one page of limit (default 10) items;
 * "total" counts all matches. "cities" and "category_id" are dropped from the answer. Goods have
 * no position, so latitude, longitude and radius are not used, nor region, destination_city,
 * is_local. A data file that can't be read gives ret_code -1.
 */
class GoodsSearchHandler implements Handler {

	private final File file;

	GoodsSearchHandler(File file) {
		this.file = file;
	}

	static void register(StandInServer server, File dataDir) {
		server.register("search.example", "/goods/search", new GoodsSearchHandler(new File(dataDir, "search_goods.json")));
	}

	public Reply handle(Request request) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		List<Map<String, Object>> goods;
		try {
			goods = (List<Map<String, Object>>) ((Map<?, ?>) Json.parse(file)).get("goods");
		} catch (Exception e) {
			answer.put("ret_code", -1);
			return Reply.json(answer);
		}
		String city = request.param("city");
		String category = request.param("category");
		String keyword = request.param("keyword");
		List<Map<String, Object>> matches = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> item : goods) {
			Map<String, Object> copy = new LinkedHashMap<String, Object>(item);
			Object cities = copy.remove("cities");
			Object categoryId = copy.remove("category_id");
			if ((cities == null || GroupBuyHandler.listed(city, cities))
					&& (GroupBuyHandler.matches(category, copy.get("category")) || GroupBuyHandler.matches(category, categoryId))
					&& (keyword == null || GroupBuyHandler.contains(copy.get("name"), keyword)
							|| GroupBuyHandler.contains(copy.get("desc"), keyword)
							|| GroupBuyHandler.contains(copy.get("cpname"), keyword))) {
				matches.add(copy);
			}
		}
		int sort = request.intParam("sort", 1);
		if (sort == 2 || sort == 3) {
			Collections.sort(matches, new FieldComparator("fav_price", sort == 3));
		} else if (sort == 4) {
			Collections.sort(matches, new FieldComparator("sold_count", true));
		}
		int limit = request.intParam("limit", 10);
		limit = limit > 0 ? limit : 10;
		int from = (Math.max(1, request.intParam("page", 1)) - 1) * limit;
		answer.put("ret_code", 0);
		answer.put("total", matches.size());
		answer.put("data", matches.subList(Math.min(from, matches.size()), Math.min(from + limit, matches.size())));
		return Reply.json(answer);
	}
}
