package stubs.server;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the CMS server (http://cms.example/view/...) the home page reads. Each path answers
 * from data/cms_<path>.json: {"data_version": N, "items": [...]}. The data is per city: an item
 * holding "cities" is only for those cities (query parameter city), one holding "scenes" only for
 * those ad ids (query parameter scene); both keys are dropped from the answer. The version of the
 * data a request gets is made from N and those items, so each city's data has its own version. A
 * client whose data_version is that version gets ret_code 0 (nothing newer); otherwise ret_code 1
 * with the items and their version.
 * streams answers a content config (the items are its content_views, content_sc and categories
 * come from the file); opconfig answers {"opconfig": first matching item}; coupons answers
 * {"dayparts": the items (dayparts of coupons) whose coupontype lists the request's coupontype}.
 */
class CmsHandler implements Handler {

	static final String[] PATHS = {"ads", "services", "nactivities", "cmscoupons", "likes", "streams", "opconfig", "coupons"};

	private final String path;
	private final File file;

	CmsHandler(String path, File file) {
		this.path = path;
		this.file = file;
	}

	static void registerAll(StandInServer server, File dataDir) {
		for (String path : PATHS) {
			server.register("cms.example", "/view/" + path,
					new CmsHandler(path, new File(dataDir, "cms_" + path + ".json")));
		}
	}

	public Reply handle(Request request) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		Map<?, ?> set;
		try {
			set = (Map<?, ?>) Json.parse(file);
		} catch (Exception e) {
			answer.put("ret_code", -1);
			return Reply.json(answer);
		}
		List<Object> items = new ArrayList<Object>();
		for (Object item : (List<?>) set.get("items")) {
			Map<String, Object> copy = new LinkedHashMap<String, Object>((Map<String, Object>) item);
			if (matches(copy.remove("cities"), request.param("city"))
					&& matches(copy.remove("scenes"), request.param("scene"))
					&& matches(copy.remove("coupontype"), request.param("coupontype"))) {
				items.add(copy);
			}
		}
		// Positive and never 0, which the app takes for no data.
		int version = Math.max(1, (31 * ((Number) set.get("data_version")).intValue() + items.hashCode()) & 0x7fffffff);
		if (request.intParam("data_version", -1) == version) {
			answer.put("ret_code", 0);
			return Reply.json(answer);
		}
		Object data = items;
		if ("streams".equals(path)) {
			Map<String, Object> config = new LinkedHashMap<String, Object>();
			config.put("content_views", items);
			config.put("content_sc", set.get("content_sc"));
			config.put("categories", set.get("categories"));
			data = config;
		} else if ("coupons".equals(path)) {
			Map<String, Object> coupons = new LinkedHashMap<String, Object>();
			coupons.put("dayparts", items);
			data = coupons;
		} else if ("opconfig".equals(path)) {
			Map<String, Object> config = new LinkedHashMap<String, Object>();
			config.put("opconfig", items.isEmpty() ? null : items.get(0));
			data = config;
		}
		answer.put("ret_code", 1);
		answer.put("data_version", version);
		answer.put("data", data);
		return Reply.json(answer);
	}

	/** An item without the key is for every request; one with it only for the values it lists. */
	private static boolean matches(Object allowed, String value) {
		if (allowed == null) {
			return true;
		}
		for (Object one : (List<?>) allowed) {
			if (String.valueOf(one).equals(value)) {
				return true;
			}
		}
		return false;
	}
}
