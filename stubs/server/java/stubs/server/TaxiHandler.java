package stubs.server;

import java.io.File;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the taxi provider's server (biz.example/texi/). Its drivers are those of taxi.json;
 * orders are made here and advance with the rider's requests. Each request carries vendorkey and
 * sign, the MD5 of the salt, each non-empty field's name and value (by name), and the salt again,
 * salt and key as taxi.json has them; else err_code 1. Answers {"err_code": 0, ...} or a code:
 * - /driver/driverPos (lat, lng, radius km, default radius_km): drivers, the free ones within it.
 * - /order/create (pmob, from, to, flat, flng): orderId of a new waiting order (state 2). 3 without
 *   phone, pick-up or position; 5 while the phone has an open order (state 2 or 3).
 * - /order/query_state (orderId): orderState, driverCount (free drivers near the pick-up). A
 *   waiting order is taken (3) at its accept_after_queries-th query by the nearest free driver near
 *   it, whose driverName, driverLicense, driverPhone, driverLat, driverLng come with it; with no
 *   driver near it waits on. 9 for an unknown order; 4 is cancelled, 5 paid.
 * - /order/cancel (orderId): a waiting order is cancelled; 15 once it is taken.
 * - /order/getDriverPos (orderId, pmob): lat, lng of the order's driver, who comes
 *   driver_step_metres nearer the pick-up at each request; 10 for an order not taken.
 * - /order/comment (orderId, pmob, comment): comment 3 cancels a taken order and frees its driver.
 * - /pay/getPayParam (orderId, pmob, money in yuan): pay_string "out_trade_no=<orderId>&total_fee=
 *   <money>&notify_url=..."; 10 for an order not taken, 3 for no amount above 0.
 * - /pay/notify (out_trade_no, total_fee, trade_status): a paid fare; the order becomes paid.
 * orderId and pmob must name an order of that phone (9 otherwise).
 */
class TaxiHandler implements Handler {

	static final String HOST = "biz.example";
	private static final String[] PATHS = {"/driver/driverPos", "/order/create", "/order/query_state",
			"/order/cancel", "/order/getDriverPos", "/order/comment", "/pay/getPayParam", "/pay/notify"};

	private final Map<String, Object> data;
	private final List<Map<String, Object>> drivers = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();

	@SuppressWarnings("unchecked")
	TaxiHandler(File file) throws Exception {
		data = (Map<String, Object>) Json.parse(file);
		for (Object driver : (List<Object>) data.get("drivers")) {
			drivers.add(new LinkedHashMap<String, Object>((Map<String, Object>) driver));
		}
	}

	static void register(StandInServer server, File dataDir) {
		TaxiHandler handler;
		try {
			handler = new TaxiHandler(new File(dataDir, "taxi.json"));
		} catch (Exception e) {
			throw new IllegalStateException("taxi.json", e);
		}
		for (String path : PATHS) {
			server.register(HOST, "/texi" + path, handler);
		}
	}

	public synchronized Reply handle(Request request) {
		Map<String, String> p = request.params;
		String path = request.path.substring("/texi".length());
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if ("/pay/notify".equals(path)) {
			Map<String, Object> order = find(p.get("out_trade_no"), null);
			boolean paid = order != null && number(order.get("state")) == 3 && "TRADE_SUCCESS".equals(p.get("trade_status"));
			if (paid) {
				order.put("state", 5L);
				order.put("fare", p.get("total_fee"));
				free(order);
			}
			return new Reply(200, paid ? "success" : "fail");
		}
		if (!data.get("vendor_key").equals(p.get("vendorkey")) || !sign(p).equals(p.get("sign"))) {
			return error(answer, 1);
		}
		if ("/driver/driverPos".equals(path)) {
			answer.put("err_code", 0L);
			answer.put("drivers", near(real(p.get("lat")), real(p.get("lng")), p.get("radius") == null
					? real(data.get("radius_km")) : real(p.get("radius"))));
			return Reply.json(answer);
		}
		if ("/order/create".equals(path)) {
			return create(p, answer);
		}
		Map<String, Object> order = find(p.get("orderId"), "/order/query_state".equals(path)
				|| "/order/cancel".equals(path) ? null : p.get("pmob"));
		if (order == null) {
			return error(answer, 9);
		}
		long state = number(order.get("state"));
		if ("/order/query_state".equals(path)) {
			return query(order, answer);
		} else if ("/order/cancel".equals(path)) {
			if (state == 3) {
				return error(answer, 15);
			}
			if (state == 2) {
				order.put("state", 4L);
			}
		} else if ("/order/comment".equals(path)) {
			order.put("comment", p.get("comment"));
			if ("3".equals(p.get("comment")) && state == 3) {
				order.put("state", 4L);
				free(order);
			}
		} else if (state != 3) {
			return error(answer, 10);
		} else if ("/order/getDriverPos".equals(path)) {
			Map<String, Object> driver = driverOf(order);
			approach(driver, real(order.get("lat")), real(order.get("lng")));
			answer.put("lat", driver.get("lat"));
			answer.put("lng", driver.get("lng"));
		} else {
			BigDecimal money;
			try {
				money = new BigDecimal(p.get("money").trim());
			} catch (RuntimeException e) {
				money = BigDecimal.ZERO;
			}
			if (money.signum() <= 0) {
				return error(answer, 3);
			}
			answer.put("msg", "");
			answer.put("pay_string", "out_trade_no=" + order.get("orderId") + "&total_fee=" + money.toPlainString()
					+ "&notify_url=http%3A%2F%2F" + HOST + "%2Ftexi%2Fpay%2Fnotify");
		}
		answer.put("err_code", 0L);
		return Reply.json(answer);
	}

	private Reply create(Map<String, String> p, Map<String, Object> answer) {
		String phone = p.get("pmob");
		double lat = real(p.get("flat"));
		double lng = real(p.get("flng"));
		if (empty(phone) || empty(p.get("from")) || (lat == 0 && lng == 0)) {
			return error(answer, 3);
		}
		for (Map<String, Object> order : orders) {
			long state = number(order.get("state"));
			if (phone.equals(order.get("pmob")) && (state == 2 || state == 3)) {
				return error(answer, 5);
			}
		}
		Map<String, Object> order = new LinkedHashMap<String, Object>();
		order.put("orderId", 7000001L + orders.size());
		order.put("pmob", phone);
		order.put("from", p.get("from"));
		order.put("to", p.get("to"));
		order.put("lat", lat);
		order.put("lng", lng);
		order.put("state", 2L);
		order.put("queries", 0L);
		orders.add(order);
		answer.put("err_code", 0L);
		answer.put("orderId", order.get("orderId"));
		return Reply.json(answer);
	}

	private Reply query(Map<String, Object> order, Map<String, Object> answer) {
		List<Map<String, Object>> near = near(real(order.get("lat")), real(order.get("lng")), real(data.get("radius_km")));
		long queries = number(order.get("queries")) + 1;
		order.put("queries", queries);
		if (number(order.get("state")) == 2 && queries >= number(data.get("accept_after_queries")) && !near.isEmpty()) {
			Map<String, Object> driver = near.get(0);
			driver.put("order", order.get("orderId"));
			order.put("driver", driver.get("phone"));
			order.put("state", 3L);
		}
		answer.put("err_code", 0L);
		answer.put("orderState", order.get("state"));
		answer.put("driverCount", (long) near.size());
		if (number(order.get("state")) == 3) {
			Map<String, Object> driver = driverOf(order);
			answer.put("driverName", driver.get("name"));
			answer.put("driverLicense", driver.get("license"));
			answer.put("driverPhone", driver.get("phone"));
			answer.put("driverLat", driver.get("lat"));
			answer.put("driverLng", driver.get("lng"));
		}
		return Reply.json(answer);
	}

	/** The free drivers within km of the position, nearest first. */
	private List<Map<String, Object>> near(double lat, double lng, double km) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		List<Double> metres = new ArrayList<Double>();
		for (Map<String, Object> driver : drivers) {
			double m = metres(lat, lng, real(driver.get("lat")), real(driver.get("lng")));
			if (driver.get("order") == null && m <= km * 1000) {
				int i = Collections.binarySearch(metres, m);
				i = i < 0 ? -i - 1 : i;
				metres.add(i, m);
				found.add(i, driver);
			}
		}
		return found;
	}

	/** Moves the driver driver_step_metres towards the position, or onto it when nearer. */
	private void approach(Map<String, Object> driver, double lat, double lng) {
		double lat0 = real(driver.get("lat"));
		double lng0 = real(driver.get("lng"));
		double m = metres(lat0, lng0, lat, lng);
		double f = m <= real(data.get("driver_step_metres")) ? 1 : real(data.get("driver_step_metres")) / m;
		driver.put("lat", lat0 + (lat - lat0) * f);
		driver.put("lng", lng0 + (lng - lng0) * f);
	}

	private Map<String, Object> driverOf(Map<String, Object> order) {
		for (Map<String, Object> driver : drivers) {
			if (driver.get("phone").equals(order.get("driver"))) {
				return driver;
			}
		}
		return null;
	}

	private void free(Map<String, Object> order) {
		Map<String, Object> driver = driverOf(order);
		if (driver != null) {
			driver.remove("order");
		}
	}

	private Map<String, Object> find(String orderId, String phone) {
		for (Map<String, Object> order : orders) {
			if (String.valueOf(order.get("orderId")).equals(orderId) && (phone == null || phone.equals(order.get("pmob")))) {
				return order;
			}
		}
		return null;
	}

	private String sign(Map<String, String> p) {
		List<String> names = new ArrayList<String>(p.keySet());
		Collections.sort(names);
		StringBuilder text = new StringBuilder((String) data.get("sign_salt"));
		for (String name : names) {
			if (!"sign".equals(name) && !empty(p.get(name)) && !"null".equals(p.get(name))) {
				text.append(name).append(p.get(name));
			}
		}
		text.append(data.get("sign_salt"));
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Reply error(Map<String, Object> answer, long code) {
		answer.put("err_code", code);
		return Reply.json(answer);
	}

	private static boolean empty(String text) {
		return text == null || text.trim().length() == 0;
	}

	private static double real(Object value) {
		try {
			return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static long number(Object value) {
		return (long) real(value);
	}

	/** Great-circle metres between two positions. */
	private static double metres(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.toRadians(lat1);
		double b = Math.toRadians(lat2);
		double h = Math.pow(Math.sin((b - a) / 2), 2)
				+ Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}
