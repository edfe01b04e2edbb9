package stubs.server;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the voucher center server (https://api.vouchercenter.example/coupon/...), answering
 * from data/vouchers.json: {"vouchers": [offer, ...]}, each offer holding the row the list shows
 * (id, title, desc, flag, count, is_show, price, imgurl, c_time) and "voucher", the
 * voucher a user gets (money, min_consume, scope, description, voucher_code, voucher_remark,
 * consume_remark, valid_days). Which user took which offer is kept while the server runs.
 * <p>
 * getpage (page_no, page_size, time, pt_token): the offers with is_show 1, newest c_time first
 * (equal times in file order).
 * Page 1, or any page without a time, is counted from the start; a later page with time gives
 * the page_size offers created before time (the oldest one the client holds). Each row gets
 * rest_count (count less the takes) and is_getted (1 when the token's user took it). Answer:
 * {"ret_code":"0000","data":{"total":N,"result":[row...]}}.
 * <p>
 * take (voucher_id, pt_token): data.statuscode "0000" with the new voucher (its own id, valid
 * from now for valid_days), "1001" for an unknown or sold-out offer, "1002" when the user took it
 * already, "9999" without a token.
 */
class VoucherHandler implements Handler {

	private static final long DAY = 24L * 60 * 60 * 1000;

	private final File file;
	/** Offer ids taken, by user token. */
	private final Map<String, Set<Long>> takenByUser = new HashMap<String, Set<Long>>();
	/** Takes, by offer id. */
	private final Map<Long, Integer> takes = new HashMap<Long, Integer>();
	/** The vouchers handed out, by user token, in the order taken. */
	private final Map<String, List<Map<String, Object>>> vouchersByUser = new HashMap<String, List<Map<String, Object>>>();
	private long nextVoucherId = 10001;

	VoucherHandler(File file) {
		this.file = file;
	}

	static void register(StandInServer server, File dataDir) {
		VoucherHandler handler = new VoucherHandler(new File(dataDir, "vouchers.json"));
		server.register("api.vouchercenter.example", "/coupon/getpage", handler);
		server.register("api.vouchercenter.example", "/coupon/take", handler);
		server.register("api.vouchercenter.example", "/coupon/mine", new MyVoucherHandler(handler));
	}

	public synchronized Reply handle(Request request) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		List<Map<String, Object>> offers;
		try {
			offers = shownOffers();
		} catch (Exception e) {
			answer.put("ret_code", "9999");
			return Reply.json(answer);
		}
		String token = request.param("pt_token");
		if (token != null && token.length() == 0) {
			token = null;
		}
		answer.put("ret_code", "0000");
		if (request.path.endsWith("/take")) {
			answer.put("data", take(offers, request.param("voucher_id"), token));
		} else {
			answer.put("data", page(offers, request, token));
		}
		return Reply.json(answer);
	}

	private List<Map<String, Object>> shownOffers() throws Exception {
		List<Map<String, Object>> offers = new ArrayList<Map<String, Object>>();
		for (Object item : (List<?>) ((Map<?, ?>) Json.parse(file)).get("vouchers")) {
			Map<String, Object> offer = (Map<String, Object>) item;
			if (number(offer, "is_show") != 0) {
				offers.add(offer);
			}
		}
		Collections.sort(offers, new FieldComparator("c_time", true));
		return offers;
	}

	private Map<String, Object> page(List<Map<String, Object>> offers, Request request, String token) {
		int size = Math.max(1, Math.min(100, request.intParam("page_size", 20)));
		int pageNo = Math.max(1, request.intParam("page_no", 1));
		long time = 0;
		try {
			time = Long.parseLong(request.param("time"));
		} catch (RuntimeException e) {
			// no time: count from the start
		}
		List<Map<String, Object>> from = offers;
		int start = (pageNo - 1) * size;
		if (pageNo > 1 && time > 0) {
			from = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> offer : offers) {
				if (number(offer, "c_time") < time) {
					from.add(offer);
				}
			}
			start = 0;
		}
		List<Object> result = new ArrayList<Object>();
		for (int i = start; i < from.size() && i < start + size; i++) {
			Map<String, Object> row = new LinkedHashMap<String, Object>(from.get(i));
			row.remove("voucher");
			long id = number(row, "id");
			row.put("rest_count", restCount(row));
			row.put("is_getted", token != null && taken(token).contains(id) ? 1 : 0);
			result.add(row);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("total", offers.size());
		data.put("result", result);
		return data;
	}

	private Map<String, Object> take(List<Map<String, Object>> offers, String voucherId, String token) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		if (token == null) {
			data.put("statuscode", "9999");
			data.put("msg", "Log in to take vouchers.");
			return data;
		}
		Map<String, Object> offer = null;
		for (Map<String, Object> one : offers) {
			if (String.valueOf(number(one, "id")).equals(voucherId)) {
				offer = one;
				break;
			}
		}
		if (offer == null || restCount(offer) <= 0) {
			data.put("statuscode", "1001");
			data.put("msg", "This voucher is sold out.");
			return data;
		}
		long id = number(offer, "id");
		if (taken(token).contains(id)) {
			data.put("statuscode", "1002");
			data.put("msg", "You have taken this voucher already.");
			return data;
		}
		taken(token).add(id);
		takes.put(id, takes.containsKey(id) ? takes.get(id) + 1 : 1);

		Map<String, Object> voucher = new LinkedHashMap<String, Object>((Map<String, Object>) offer.get("voucher"));
		long now = System.currentTimeMillis();
		Object days = voucher.remove("valid_days");
		voucher.put("id", nextVoucherId++);
		voucher.put("s_time", now);
		voucher.put("get_time", now);
		voucher.put("e_time", days == null ? 0 : now + ((Number) days).longValue() * DAY);
		voucher.put("activity_name", offer.get("title"));
		voucher.put("resource_consume", 0);
		data.put("statuscode", "0000");
		data.put("msg", "Voucher taken.");
		data.put("voucher", voucher);
		if (!vouchersByUser.containsKey(token)) {
			vouchersByUser.put(token, new ArrayList<Map<String, Object>>());
		}
		vouchersByUser.get(token).add(voucher);
		return data;
	}

	/**
	 * Copies of the vouchers the token's user took, in the order taken.
	 */
	synchronized List<Map<String, Object>> vouchersOf(String token) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (vouchersByUser.containsKey(token)) {
			for (Map<String, Object> voucher : vouchersByUser.get(token)) {
				list.add(new LinkedHashMap<String, Object>(voucher));
			}
		}
		return list;
	}

	private Set<Long> taken(String token) {
		Set<Long> ids = takenByUser.get(token);
		if (ids == null) {
			ids = new HashSet<Long>();
			takenByUser.put(token, ids);
		}
		return ids;
	}

	private long restCount(Map<String, Object> offer) {
		Integer taken = takes.get(number(offer, "id"));
		return Math.max(0, number(offer, "count") - (taken == null ? 0 : taken));
	}

	private static long number(Map<String, Object> map, String key) {
		Object value = map.get(key);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}
}
