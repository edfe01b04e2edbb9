package stubs.server;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the group-buy deals API (http://groupbuy.example, the app's NormalApiConfig), from
 * data/groupbuy.json: {"deals": [...], "cities": [...], "categories": [...]}. Every request must be
 * signed as the app signs it (appkey YOUR_APP_KEY, secret YOUR_APP_SECRET): SHA-1, upper-case hex,
 * of appkey + each other parameter's name and value sorted by name + secret; otherwise
 * {"status": "ERROR", "error": ...}. Answers have "status": "OK" and:
 * <ul>
 * <li>/deal/find_deals: "deals", the deals matching city, category (one of the deal's categories),
 * region (one of its regions) and keyword (in title or description), within radius metres when
 * latitude and longitude are given; each with "distance", metres to its nearest business (-1
 * without a position). sort: 2 cheapest, 3 dearest, 4 most bought, 5 newest, 7 nearest, else data
 * order. One page of limit (default 20) deals; need_top=n puts up to n matching deals marked "top"
 * ahead of it (not repeated in it). "total_count" counts all matches. destination_city and
 * is_local are not used.</li>
 * <li>/metadata/get_regions_with_deals: "cities", the city's (or every city's) districts and
 * neighborhoods that some deal lists in its regions.</li>
 * <li>/metadata/get_categories_with_deals: "categories" and subcategories that some deal lists.</li>
 * </ul>
 */
class GroupBuyHandler implements Handler {

	static final String APP_KEY = "YOUR_APP_KEY";
	static final String APP_SECRET = "YOUR_APP_SECRET";
	static final String[] PATHS = {"/deal/find_deals", "/metadata/get_regions_with_deals",
			"/metadata/get_categories_with_deals"};

	private final String path;
	private final File file;

	GroupBuyHandler(String path, File file) {
		this.path = path;
		this.file = file;
	}

	static void registerAll(StandInServer server, File dataDir) {
		for (String path : PATHS) {
			server.register("groupbuy.example", path, new GroupBuyHandler(path, new File(dataDir, "groupbuy.json")));
		}
	}

	public Reply handle(Request request) {
		if (!APP_KEY.equals(request.param("appkey")) || !sign(request.params).equals(request.param("sign"))) {
			return error("invalid signature");
		}
		Map<?, ?> set;
		try {
			set = (Map<?, ?>) Json.parse(file);
		} catch (Exception e) {
			return error("no data: " + e.getMessage());
		}
		List<Map<String, Object>> deals = (List<Map<String, Object>>) set.get("deals");
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("status", "OK");
		if (path.equals(PATHS[0])) {
			findDeals(request, deals, answer);
		} else if (path.equals(PATHS[1])) {
			answer.put("cities", regions((List<Map<String, Object>>) set.get("cities"), deals, request.param("city")));
		} else {
			answer.put("categories", categories((List<Map<String, Object>>) set.get("categories"), deals));
		}
		return Reply.json(answer);
	}

	private static void findDeals(Request request, List<Map<String, Object>> deals, Map<String, Object> answer) {
		double latitude = doubleParam(request, "latitude");
		double longitude = doubleParam(request, "longitude");
		boolean located = latitude != 0 && longitude != 0;
		int radius = request.intParam("radius", 0);
		String keyword = request.param("keyword");
		List<Map<String, Object>> matches = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> deal : deals) {
			if (!matches(request.param("city"), deal.get("city"))
					|| !listed(request.param("category"), deal.get("categories"))
					|| !listed(request.param("region"), deal.get("regions"))
					|| (keyword != null && !contains(deal.get("title"), keyword) && !contains(deal.get("description"), keyword))) {
				continue;
			}
			int distance = located ? nearest(deal, latitude, longitude) : -1;
			if (located && radius > 0 && distance > radius) {
				continue;
			}
			Map<String, Object> copy = new LinkedHashMap<String, Object>(deal);
			copy.put("distance", distance);
			matches.add(copy);
		}
		int sort = request.intParam("sort", 1);
		if (sort == 2 || sort == 3) {
			Collections.sort(matches, new FieldComparator("current_price", sort == 3));
		} else if (sort == 4) {
			Collections.sort(matches, new FieldComparator("purchase_count", true));
		} else if (sort == 5) {
			Collections.sort(matches, new FieldComparator("publish_date", true));
		} else if (sort == 7 && located) {
			Collections.sort(matches, new FieldComparator("distance", false));
		}
		List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
		int needTop = request.intParam("need_top", 0);
		for (Map<String, Object> deal : matches) {
			if (page.size() < needTop && Boolean.TRUE.equals(deal.get("top"))) {
				page.add(deal);
			}
		}
		int limit = request.intParam("limit", 20);
		limit = limit > 0 ? limit : 20;
		int from = (Math.max(1, request.intParam("page", 1)) - 1) * limit;
		for (int i = from; i < matches.size() && i < from + limit; i++) {
			if (!page.contains(matches.get(i))) {
				page.add(matches.get(i));
			}
		}
		for (Map<String, Object> deal : page) {
			deal.remove("top");
		}
		answer.put("total_count", matches.size());
		answer.put("count", page.size());
		answer.put("deals", page);
	}

	/** The cities asked for, each with the districts and neighborhoods that deals there list. */
	private static List<Object> regions(List<Map<String, Object>> cities, List<Map<String, Object>> deals, String city) {
		List<Object> answer = new ArrayList<Object>();
		for (Map<String, Object> one : cities) {
			String name = (String) one.get("city_name");
			if (!matches(city, name)) {
				continue;
			}
			List<Object> listed = new ArrayList<Object>();
			for (Map<String, Object> deal : deals) {
				if (name.equals(deal.get("city"))) {
					listed.addAll((List<?>) deal.get("regions"));
				}
			}
			Map<String, Object> copy = new LinkedHashMap<String, Object>(one);
			copy.put("districts", keepListed((List<?>) one.get("districts"), "district_name", "neighborhoods", listed));
			answer.add(copy);
		}
		return answer;
	}

	/** The categories, and subcategories, that some deal lists. */
	private static List<Object> categories(List<Map<String, Object>> categories, List<Map<String, Object>> deals) {
		List<Object> listed = new ArrayList<Object>();
		for (Map<String, Object> deal : deals) {
			listed.addAll((List<?>) deal.get("categories"));
		}
		return keepListed(categories, "category_name", "subcategories", listed);
	}

	/**
	 * Copies of the groups whose name or one of whose members (under membersKey) is listed, each
	 * with only its listed members.
	 */
	private static List<Object> keepListed(List<?> groups, String nameKey, String membersKey, List<Object> listed) {
		List<Object> kept = new ArrayList<Object>();
		for (Object item : groups) {
			Map<String, Object> group = new LinkedHashMap<String, Object>((Map<String, Object>) item);
			List<Object> members = new ArrayList<Object>();
			for (Object member : (List<?>) group.get(membersKey)) {
				if (listed.contains(member)) {
					members.add(member);
				}
			}
			if (!members.isEmpty() || listed.contains(group.get(nameKey))) {
				group.put(membersKey, members);
				kept.add(group);
			}
		}
		return kept;
	}

	/** Metres from the position to the deal's nearest business; Integer.MAX_VALUE without any. */
	private static int nearest(Map<String, Object> deal, double latitude, double longitude) {
		double best = Integer.MAX_VALUE;
		Object businesses = deal.get("businesses");
		for (Object item : businesses == null ? new ArrayList<Object>() : (List<?>) businesses) {
			Map<?, ?> business = (Map<?, ?>) item;
			double lat = Math.toRadians(((Number) business.get("latitude")).doubleValue());
			double lng = Math.toRadians(((Number) business.get("longitude")).doubleValue());
			double lat0 = Math.toRadians(latitude);
			double h = Math.pow(Math.sin((lat - lat0) / 2), 2)
					+ Math.cos(lat0) * Math.cos(lat) * Math.pow(Math.sin((lng - Math.toRadians(longitude)) / 2), 2);
			best = Math.min(best, 2 * 6371000 * Math.asin(Math.sqrt(h)));
		}
		return (int) Math.round(best);
	}

	/** SHA-1 of appkey, the sorted parameters but appkey and sign, and the secret, upper-case hex. */
	static String sign(Map<String, String> params) {
		StringBuilder text = new StringBuilder(APP_KEY);
		for (Map.Entry<String, String> param : new TreeMap<String, String>(params).entrySet()) {
			if (!param.getKey().equals("appkey") && !param.getKey().equals("sign")) {
				text.append(param.getKey()).append(param.getValue());
			}
		}
		text.append(APP_SECRET);
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(text.toString().getBytes(Charset.forName("UTF-8")))) {
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Reply error(String message) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("status", "ERROR");
		answer.put("error", message);
		return Reply.json(answer);
	}

	private static double doubleParam(Request request, String name) {
		try {
			return Double.parseDouble(request.param(name));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** True when nothing is asked for or the value is the one asked for. */
	static boolean matches(String asked, Object value) {
		return asked == null || asked.length() == 0 || asked.equals(value);
	}

	/** True when nothing is asked for or the list holds the value asked for. */
	static boolean listed(String asked, Object list) {
		return asked == null || asked.length() == 0 || list instanceof List && ((List<?>) list).contains(asked);
	}

	/** Case-blind: whether text holds part. */
	static boolean contains(Object text, String part) {
		return text != null && String.valueOf(text).toLowerCase().contains(part.toLowerCase());
	}
}
