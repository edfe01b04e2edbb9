package stubs.server;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the business directories the app searches (its BusinessSearchFactory):
 * http://search.example/shop/search (data/search_shops.json), /number/search
 * (data/search_numbers.json) and /place/search (data/search_places.json), each file
 * {"businesses": [...]}. The answer is {"status": "OK", "total_count": n, "count": k,
 * "businesses": [...]}: the businesses of the query parameter city (a business without "city" is
 * for every city), category (one of its "categories") and keyword (in its name, address or one of
 * its categories, ignoring case), within radius metres when latitude and longitude are given; each
 * with "distance", metres from that position (-1 without one or without its own). Around a
 * position the default sort (none or 1) and sort 7 answer nearest first (those without a position
 * of their own last); other sorts and searches without a position keep data order. One page of
 * limit (default 10); "total_count" counts all matches. A data file that can't be read gives
 * "status": "ERROR".
 */
class BusinessSearchHandler implements Handler {

	private final File file;

	BusinessSearchHandler(File file) {
		this.file = file;
	}

	static void registerAll(StandInServer server, File dataDir) {
		server.register("search.example", "/shop/search", new BusinessSearchHandler(new File(dataDir, "search_shops.json")));
		server.register("search.example", "/number/search", new BusinessSearchHandler(new File(dataDir, "search_numbers.json")));
		server.register("search.example", "/place/search", new BusinessSearchHandler(new File(dataDir, "search_places.json")));
	}

	public Reply handle(Request request) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		List<Map<String, Object>> businesses;
		try {
			businesses = (List<Map<String, Object>>) ((Map<?, ?>) Json.parse(file)).get("businesses");
		} catch (Exception e) {
			answer.put("status", "ERROR");
			return Reply.json(answer);
		}
		String city = request.param("city");
		String keyword = request.param("keyword");
		double latitude = doubleParam(request, "latitude");
		double longitude = doubleParam(request, "longitude");
		int radius = request.intParam("radius", 0);
		List<Map<String, Object>> matches = new ArrayList<Map<String, Object>>();
		int unplaced = 0;
		for (Map<String, Object> business : businesses) {
			if (business.get("city") != null && !GroupBuyHandler.matches(city, business.get("city"))
					|| !GroupBuyHandler.listed(request.param("category"), business.get("categories"))
					|| keyword != null && !GroupBuyHandler.contains(business.get("name"), keyword)
							&& !GroupBuyHandler.contains(business.get("address"), keyword)
							&& !inCategories(business.get("categories"), keyword)) {
				continue;
			}
			int distance = -1;
			if (latitude != 0 && longitude != 0 && business.get("latitude") != null) {
				distance = metres(latitude, longitude, ((Number) business.get("latitude")).doubleValue(),
						((Number) business.get("longitude")).doubleValue());
				if (radius > 0 && distance > radius) {
					continue;
				}
			}
			Map<String, Object> copy = new LinkedHashMap<String, Object>(business);
			copy.put("distance", distance);
			matches.add(copy);
			unplaced += distance < 0 ? 1 : 0;
		}
		int sort = request.intParam("sort", 1);
		if (latitude != 0 && longitude != 0 && (sort == 1 || sort == 7)) {
			Collections.sort(matches, new FieldComparator("distance", false));
			Collections.rotate(matches, -unplaced);
		}
		int limit = request.intParam("limit", 10);
		limit = limit > 0 ? limit : 10;
		int from = (Math.max(1, request.intParam("page", 1)) - 1) * limit;
		List<Map<String, Object>> page = matches.subList(Math.min(from, matches.size()), Math.min(from + limit, matches.size()));
		answer.put("status", "OK");
		answer.put("total_count", matches.size());
		answer.put("count", page.size());
		answer.put("businesses", page);
		return Reply.json(answer);
	}

	private static boolean inCategories(Object categories, String keyword) {
		if (categories instanceof List) {
			for (Object category : (List<?>) categories) {
				if (GroupBuyHandler.contains(category, keyword)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Great-circle metres between two positions. */
	private static int metres(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.toRadians(lat1);
		double b = Math.toRadians(lat2);
		double h = Math.pow(Math.sin((b - a) / 2), 2)
				+ Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
	}

	private static double doubleParam(Request request, String name) {
		try {
			return Double.parseDouble(request.param(name));
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
