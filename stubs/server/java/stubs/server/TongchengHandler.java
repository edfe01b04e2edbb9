package stubs.server;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Tongcheng hotel API (api.tongcheng.example: /handlers/hotel/query,
 * /handlers/hotel/order, /handlers/general/area). A request is an XML document
 * <request><header><serviceName>..</serviceName>..</header><body>fields</body></request>; the
 * answer is <response><header>rspType (0 done, else refused), rspCode, rspDesc</header><body>..
 * </body></response>. Hotels, rooms, counties and the first orders come from data/tongcheng.json;
 * a room's price is the same every night. Services:
 * - GetCountyListByCityId (cityId): the city's counties.
 * - GetHotelList (cityId, countyId, starRatedId, priceRange "low,high" with 0 as no limit,
 *   sortType 0 as listed, 1 price, 2 rating, 3 distance from latitude/longitude): hotels with
 *   their lowest price and distance in metres.
 * - GetHotelDetail, GetHotelImageList, GetHotelTrafficInfo (hotelId).
 * - GetHotelRoomsWithPolicy (hotelId, comeDate, leaveDate, optionally roomTypeId and policyId):
 *   rooms with each policy's nightly prices "p|p|.." and their average; refused when the stay is
 *   not at least one night from today on.
 * - SubmitHotelOrder: refused for an unknown or unbookable room, a bad stay or a total other than
 *   the nightly prices times the rooms; rspType 1 with the order already held (its serial id and
 *   amount) when the mobile has a live order for the same room and check-in; else a new order,
 *   status New.
 * - GetHotelOrderDetail (serialIds), CancelOrder (serialId, mobile): an order of that mobile that
 *   is New or Confirmed and whose check-in is today or later becomes Cancelled.
 */
class TongchengHandler implements Handler {

	private static final String HOST = "api.tongcheng.example";
	private static final Pattern FIELD = Pattern.compile("<(\\w+)>([^<]*)</\\1>");

	private final Map<String, Object> data;
	private final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
	private int sequence = 1000;

	@SuppressWarnings("unchecked")
	TongchengHandler(File file) throws Exception {
		data = (Map<String, Object>) Json.parse(file);
		for (Object order : (List<Object>) data.get("orders")) {
			orders.add(new LinkedHashMap<String, Object>((Map<String, Object>) order));
		}
	}

	static void register(StandInServer server, File dataDir) {
		TongchengHandler handler;
		try {
			handler = new TongchengHandler(new File(dataDir, "tongcheng.json"));
		} catch (Exception e) {
			throw new IllegalStateException("tongcheng.json", e);
		}
		server.register(HOST, "/handlers/hotel/query", handler);
		server.register(HOST, "/handlers/hotel/order", handler);
		server.register(HOST, "/handlers/general/area", handler);
	}

	public synchronized Reply handle(Request request) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		Matcher matcher = FIELD.matcher(request.body);
		while (matcher.find()) {
			fields.put(matcher.group(1), matcher.group(2).replace("&lt;", "<").replace("&gt;", ">")
					.replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&"));
		}
		String service = fields.get("serviceName");
		StringBuilder body = new StringBuilder();
		String refusal;
		try {
			refusal = answer(service, fields, body);
		} catch (RuntimeException e) {
			refusal = "Bad request: " + e;
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><response><header>");
		tag(xml, "rspType", refusal == null ? "0" : refusal.startsWith("1:") ? "1" : "2");
		tag(xml, "rspCode", refusal == null ? "0000" : "2001");
		tag(xml, "rspDesc", refusal == null ? "OK" : refusal.startsWith("1:") ? refusal.substring(2) : refusal);
		xml.append("</header><body>").append(body).append("</body></response>");
		return new Reply(200, xml.toString());
	}

	/** Writes the answer's body; returns null when done, else why not ("1:" for a held order). */
	@SuppressWarnings("unchecked")
	private String answer(String service, Map<String, String> fields, StringBuilder body) {
		if ("GetCountyListByCityId".equals(service)) {
			Map<String, Object> city = find("cities", "cityId", fields.get("cityId"));
			if (city == null) {
				return "Unknown city";
			}
			List<Object> counties = (List<Object>) city.get("counties");
			body.append("<countyList totalCount=\"").append(counties.size()).append("\">");
			for (Object county : counties) {
				element(body, "county", (Map<String, Object>) county);
			}
			body.append("</countyList>");
		} else if ("GetHotelList".equals(service)) {
			body.append("<hotelList>");
			for (Map<String, Object> hotel : hotels(fields)) {
				element(body, "hotel", hotel);
			}
			body.append("</hotelList>");
		} else if ("GetHotelDetail".equals(service) || "GetHotelImageList".equals(service)
				|| "GetHotelTrafficInfo".equals(service)) {
			Map<String, Object> hotel = find("hotels", "hotelId", fields.get("hotelId"));
			if (hotel == null) {
				return "Unknown hotel";
			}
			if ("GetHotelDetail".equals(service)) {
				Map<String, Object> info = new LinkedHashMap<String, Object>();
				for (String key : new String[] {"hotelId", "hotelName", "address", "img", "markNum", "starRatedName", "intro"}) {
					info.put(key, hotel.get(key));
				}
				element(body, "hotelInfo", info);
			} else if ("GetHotelImageList".equals(service)) {
				List<Object> images = (List<Object>) hotel.get("images");
				tag(body, "imageBaseUrl", data.get("imageBaseUrl"));
				body.append("<hotelImageList totalCount=\"").append(images.size())
						.append("\" page=\"1\" pageSize=\"100\" totalPage=\"1\">");
				for (int i = 0; i < images.size(); i++) {
					body.append("<hotelImage>");
					tag(body, "imageId", i + 1);
					tag(body, "imageUrl", images.get(i));
					body.append("</hotelImage>");
				}
				body.append("</hotelImageList>");
			} else {
				body.append("<trafficInfoList>");
				for (Object traffic : (List<Object>) hotel.get("traffic")) {
					element(body, "trafficInfo", (Map<String, Object>) traffic);
				}
				body.append("</trafficInfoList>");
			}
		} else if ("GetHotelRoomsWithPolicy".equals(service)) {
			return rooms(fields, body);
		} else if ("SubmitHotelOrder".equals(service)) {
			return submit(fields, body);
		} else if ("GetHotelOrderDetail".equals(service)) {
			body.append("<orderList>");
			for (Map<String, Object> order : orders) {
				if (order.get("serialId").equals(fields.get("serialIds"))) {
					element(body, "order", order);
				}
			}
			body.append("</orderList>");
		} else if ("CancelOrder".equals(service)) {
			Map<String, Object> order = order(fields.get("serialId"));
			if (order == null || !order.get("contactMobile").equals(fields.get("mobile"))
					|| !("New".equals(order.get("orderStatus")) || "Confirmed".equals(order.get("orderStatus")))
					|| ((String) order.get("comeDate")).compareTo(today()) < 0) {
				return "This order can't be cancelled.";
			}
			order.put("orderStatus", "Cancelled");
			tag(body, "serialId", order.get("serialId"));
		} else {
			return "Unknown service " + service;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> hotels(Map<String, String> fields) {
		final String sort = fields.get("sortType");
		String[] range = fields.containsKey("priceRange") ? fields.get("priceRange").split(",") : new String[] {"0", "0"};
		double low = Double.parseDouble(range[0]);
		double high = Double.parseDouble(range[1]);
		double latitude = fields.containsKey("latitude") ? Double.parseDouble(fields.get("latitude")) : 0;
		double longitude = fields.containsKey("longitude") ? Double.parseDouble(fields.get("longitude")) : 0;
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Object item : (List<Object>) data.get("hotels")) {
			Map<String, Object> hotel = (Map<String, Object>) item;
			double lowest = Double.MAX_VALUE;
			for (Object room : (List<Object>) hotel.get("rooms")) {
				for (Object policy : (List<Object>) ((Map<String, Object>) room).get("policies")) {
					lowest = Math.min(lowest, ((Number) ((Map<String, Object>) policy).get("price")).doubleValue());
				}
			}
			if (!hotel.get("cityId").equals(fields.get("cityId"))
					|| fields.containsKey("countyId") && !hotel.get("countyId").equals(fields.get("countyId"))
					|| fields.containsKey("starRatedId") && !String.valueOf(hotel.get("star")).equals(fields.get("starRatedId"))
					|| lowest < low || high > 0 && lowest > high) {
				continue;
			}
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			for (String key : new String[] {"hotelId", "hotelName", "img", "bonusRate", "markNum", "starRatedName", "bizSectionName"}) {
				row.put(key, hotel.get(key));
			}
			row.put("lowestPrice", lowest);
			if (latitude != 0 || longitude != 0) {
				row.put("distance", Math.round(distance(latitude, longitude,
						((Number) hotel.get("latitude")).doubleValue(), ((Number) hotel.get("longitude")).doubleValue())));
			}
			found.add(row);
		}
		if (!"0".equals(sort)) {
			String key = "1".equals(sort) ? "lowestPrice" : "2".equals(sort) ? "markNum" : "distance";
			Collections.sort(found, new FieldComparator(key, "2".equals(sort)));
		}
		return found;
	}

	@SuppressWarnings("unchecked")
	private String rooms(Map<String, String> fields, StringBuilder body) {
		Map<String, Object> hotel = find("hotels", "hotelId", fields.get("hotelId"));
		int nights = nights(fields.get("comeDate"), fields.get("leaveDate"));
		if (hotel == null || nights < 1) {
			return "No rooms for this stay.";
		}
		body.append("<hotelRoomList>");
		for (Object item : (List<Object>) hotel.get("rooms")) {
			Map<String, Object> room = new LinkedHashMap<String, Object>((Map<String, Object>) item);
			if (fields.containsKey("roomTypeId") && !room.get("roomTypeId").equals(fields.get("roomTypeId"))) {
				continue;
			}
			List<Object> policies = new ArrayList<Object>();
			for (Object p : (List<Object>) room.remove("policies")) {
				Map<String, Object> policy = new LinkedHashMap<String, Object>((Map<String, Object>) p);
				if (fields.containsKey("policyId") && !policy.get("policyId").equals(fields.get("policyId"))) {
					continue;
				}
				Object price = policy.remove("price");
				policy.put("roomAdviceAmount", nightlyPrices(price, nights));
				policy.put("avgAmount", price);
				policies.add(policy);
			}
			body.append("<hotelRoom>");
			for (Map.Entry<String, Object> field : room.entrySet()) {
				tag(body, field.getKey(), field.getValue());
			}
			body.append("<pricePolicyList>");
			for (Object policy : policies) {
				element(body, "pricePolicy", (Map<String, Object>) policy);
			}
			body.append("</pricePolicyList></hotelRoom>");
		}
		body.append("</hotelRoomList>");
		return null;
	}

	@SuppressWarnings("unchecked")
	private String submit(Map<String, String> fields, StringBuilder body) {
		Map<String, Object> hotel = find("hotels", "hotelId", fields.get("hotelId"));
		Map<String, Object> room = null;
		Map<String, Object> policy = null;
		for (Object r : hotel == null ? new ArrayList<Object>() : (List<Object>) hotel.get("rooms")) {
			if (((Map<String, Object>) r).get("roomTypeId").equals(fields.get("roomTypeId"))) {
				room = (Map<String, Object>) r;
				for (Object p : (List<Object>) room.get("policies")) {
					if (((Map<String, Object>) p).get("policyId").equals(fields.get("policyId"))) {
						policy = (Map<String, Object>) p;
					}
				}
			}
		}
		int nights = nights(fields.get("comeDate"), fields.get("leaveDate"));
		if (policy == null || ((Number) policy.get("bookingFlag")).intValue() != 0 || nights < 1) {
			return "This room can't be booked for this stay.";
		}
		int rooms = Integer.parseInt(fields.get("rooms"));
		double amount = ((Number) policy.get("price")).doubleValue() * nights * rooms;
		if (Math.abs(Double.parseDouble(fields.get("totalAmountPrice")) - amount) > 0.001) {
			return "The price has changed; please book again.";
		}
		for (Map<String, Object> order : orders) {
			if (order.get("contactMobile").equals(fields.get("contactMobile"))
					&& order.get("roomTypeId").equals(fields.get("roomTypeId"))
					&& order.get("comeDate").equals(fields.get("comeDate"))
					&& !"Cancelled".equals(order.get("orderStatus"))) {
				body.append("<sameOrderInfoList><sameOrderInfo>");
				tag(body, "tcOrder", order.get("serialId"));
				tag(body, "amount", order.get("amount"));
				body.append("</sameOrderInfo></sameOrderInfoList>");
				return "1:You already hold an order for this stay.";
			}
		}
		Map<String, Object> order = new LinkedHashMap<String, Object>();
		order.put("serialId", "TC" + (++sequence));
		order.put("hotelName", hotel.get("hotelName"));
		order.put("roomName", room.get("roomName"));
		order.put("roomTypeId", room.get("roomTypeId"));
		order.put("comeDate", fields.get("comeDate"));
		order.put("leaveDate", fields.get("leaveDate"));
		order.put("rooms", rooms);
		order.put("amount", amount);
		order.put("contactName", fields.get("contactName"));
		order.put("contactMobile", fields.get("contactMobile"));
		order.put("orderStatus", "New");
		orders.add(order);
		body.append("<hotelOrder>");
		tag(body, "serialId", order.get("serialId"));
		tag(body, "amount", amount);
		body.append("</hotelOrder>");
		return null;
	}

	private static String nightlyPrices(Object price, int nights) {
		StringBuilder prices = new StringBuilder();
		for (int i = 0; i < nights; i++) {
			prices.append(i > 0 ? "|" : "").append(price);
		}
		return prices.toString();
	}

	/** The nights from come to leave; 0 for a bad stay or one starting before today. */
	private static int nights(String come, String leave) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		try {
			if (come.compareTo(today()) < 0) {
				return 0;
			}
			return (int) Math.round((format.parse(leave).getTime() - format.parse(come).getTime()) / 86400000.0);
		} catch (ParseException e) {
			return 0;
		} catch (NullPointerException e) {
			return 0;
		}
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}

	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> find(String list, String key, String value) {
		for (Object item : (List<Object>) data.get(list)) {
			if (((Map<String, Object>) item).get(key).equals(value)) {
				return (Map<String, Object>) item;
			}
		}
		return null;
	}

	private Map<String, Object> order(String serialId) {
		for (Map<String, Object> order : orders) {
			if (order.get("serialId").equals(serialId)) {
				return order;
			}
		}
		return null;
	}

	/** An element holding one child element per plain field of the map. */
	private static void element(StringBuilder xml, String name, Map<String, Object> fields) {
		xml.append('<').append(name).append('>');
		for (Map.Entry<String, Object> field : fields.entrySet()) {
			if (!(field.getValue() instanceof List) && !(field.getValue() instanceof Map)) {
				tag(xml, field.getKey(), field.getValue());
			}
		}
		xml.append("</").append(name).append('>');
	}

	private static void tag(StringBuilder xml, String name, Object value) {
		String text = value == null ? "" : value instanceof Double && (Double) value == Math.rint((Double) value)
				? String.valueOf(((Double) value).longValue()) : String.valueOf(value);
		xml.append('<').append(name).append('>').append(text.replace("&", "&amp;").replace("<", "&lt;"))
				.append("</").append(name).append('>');
	}
}
