package stubs.server;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the pay server (pay.app.example, also reached as pay.ticketapp.example and
 * pay.vendor.example). Its orders are those of pay.json plus the ones made here; each belongs to
 * the pt_token that made it. Fields come as a form, as JSON, or as JSON {"params": {...}}.
 * Answers {"ret_code": "0000", ...}, else a code and msg:
 * - /pay/order (pt_token, amount in cents, product_type, product_id, expand, order extras, and
 *   optionally order_no to renew a waiting order, voucher_id, pay_type, cp_name and cp_number,
 *   the provider's name and service number, which a renewal keeps): data is the order number;
 *   with a pay_type of a known channel also pay_string, the order for the channel's SDK
 *   (out_trade_no, total_fee in yuan, notify_url, sign). 9999 without a token, 1001 for an amount
 *   that is not above 0, 1002 for an unknown channel, 1003 for an order_no that is not the
 *   user's waiting order.
 * - /pay/order/cancel (order_no): a waiting order (status 1) becomes cancelled (5); else 1003.
 * - /pay/order/list (pt_token): data is the user's orders, the newest first.
 * - /pay/notify (out_trade_no, total_fee, trade_status): the channel's word that an order is paid;
 *   a waiting order whose amount matches becomes paid (3). Answers "success" or "fail".
 */
class PayHandler implements Handler {

	private static final String[] HOSTS = {"pay.app.example", "pay.ticketapp.example", "pay.vendor.example"};

	private final Map<String, Object> data;
	private final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
	private int sequence;

	@SuppressWarnings("unchecked")
	PayHandler(File file) throws Exception {
		data = (Map<String, Object>) Json.parse(file);
		for (Object order : (List<Object>) data.get("orders")) {
			orders.add(new LinkedHashMap<String, Object>((Map<String, Object>) order));
		}
	}

	static void registerAll(StandInServer server, File dataDir) {
		PayHandler handler;
		try {
			handler = new PayHandler(new File(dataDir, "pay.json"));
		} catch (Exception e) {
			throw new IllegalStateException("pay.json", e);
		}
		for (String host : HOSTS) {
			server.register(host, "/pay/order", handler);
			server.register(host, "/pay/order/cancel", handler);
			server.register(host, "/pay/order/list", handler);
			server.register(host, "/pay/notify", handler);
		}
	}

	public synchronized Reply handle(Request request) {
		Map<String, String> fields = fields(request);
		if ("/pay/notify".equals(request.path)) {
			return new Reply(200, paid(fields) ? "success" : "fail");
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if ("/pay/order/cancel".equals(request.path)) {
			Map<String, Object> order = find(fields.get("order_no"));
			if (order == null || number(order.get("status_code")) != 1) {
				return refuse(answer, "1003", "No waiting order " + fields.get("order_no"));
			}
			order.put("status_code", 5L);
			order.put("m_time", System.currentTimeMillis());
			answer.put("ret_code", "0000");
			return Reply.json(answer);
		}
		String token = fields.get("pt_token");
		if (token == null || token.length() == 0) {
			return refuse(answer, "9999", "Log in first.");
		}
		if ("/pay/order/list".equals(request.path)) {
			List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
			for (int i = orders.size() - 1; i >= 0; i--) {
				if (token.equals(orders.get(i).get("pt_token"))) {
					mine.add(orders.get(i));
				}
			}
			answer.put("ret_code", "0000");
			answer.put("data", mine);
			return Reply.json(answer);
		}
		return order(fields, token, answer);
	}

	private Reply order(Map<String, String> fields, String token, Map<String, Object> answer) {
		long amount = number(fields.get("amount"));
		if (amount <= 0) {
			return refuse(answer, "1001", "The amount must be above 0.");
		}
		String payType = fields.get("pay_type");
		Map<?, ?> channels = (Map<?, ?>) data.get("channels");
		if (payType != null && !channels.containsKey(payType)) {
			return refuse(answer, "1002", "No channel " + payType);
		}
		Map<String, Object> order;
		if (fields.get("order_no") != null) {
			order = find(fields.get("order_no"));
			if (order == null || !token.equals(order.get("pt_token")) || number(order.get("status_code")) != 1) {
				return refuse(answer, "1003", "No waiting order " + fields.get("order_no"));
			}
		} else {
			order = new LinkedHashMap<String, Object>();
			order.put("order_no", "P" + new SimpleDateFormat("yyyyMMdd").format(new Date())
					+ String.format("%05d", ++sequence));
			order.put("pt_token", token);
			order.put("status_code", 1L);
			orders.add(order);
		}
		order.put("product_type", number(fields.get("product_type")));
		order.put("price", amount);
		order.put("payment_type", number(payType));
		order.put("coupon_ids", fields.get("voucher_id"));
		if (fields.get("cp_name") != null) {
			order.put("cp_name", fields.get("cp_name"));
		}
		if (fields.get("cp_number") != null) {
			order.put("cp_number", fields.get("cp_number"));
		}
		if (fields.get("expand") != null) {
			order.put("expand", fields.get("expand"));
		}
		order.put("m_time", System.currentTimeMillis());
		answer.put("ret_code", "0000");
		answer.put("data", order.get("order_no"));
		if (payType != null) {
			answer.put("pay_string", payString(order, payType));
		}
		return Reply.json(answer);
	}

	private String payString(Map<String, Object> order, String payType) {
		String fee = BigDecimal.valueOf(number(order.get("price"))).movePointLeft(2).toPlainString();
		String text = "partner=" + data.get("partner") + "&out_trade_no=" + order.get("order_no")
				+ "&total_fee=" + fee + "&pay_type=" + payType + "&notify_url=" + encode((String) data.get("notify_url"));
		return text + "&sign=" + md5(text);
	}

	private boolean paid(Map<String, String> fields) {
		Map<String, Object> order = find(fields.get("out_trade_no"));
		if (order == null || number(order.get("status_code")) != 1 || !"TRADE_SUCCESS".equals(fields.get("trade_status"))) {
			return false;
		}
		String fee = BigDecimal.valueOf(number(order.get("price"))).movePointLeft(2).toPlainString();
		if (!fee.equals(fields.get("total_fee"))) {
			return false;
		}
		order.put("status_code", 3L);
		order.put("m_time", System.currentTimeMillis());
		return true;
	}

	private Map<String, Object> find(String orderNo) {
		for (Map<String, Object> order : orders) {
			if (order.get("order_no").equals(orderNo)) {
				return order;
			}
		}
		return null;
	}

	private static Reply refuse(Map<String, Object> answer, String code, String msg) {
		answer.put("ret_code", code);
		answer.put("msg", msg);
		return Reply.json(answer);
	}

	/** The request's fields: form or query fields, then those of a JSON body. */
	private static Map<String, String> fields(Request request) {
		Map<String, String> fields = new LinkedHashMap<String, String>(request.params);
		if (request.body.trim().startsWith("{")) {
			Map<?, ?> body = (Map<?, ?>) Json.parse(request.body);
			if (body.get("params") instanceof Map) {
				body = (Map<?, ?>) body.get("params");
			}
			for (Map.Entry<?, ?> entry : body.entrySet()) {
				if (entry.getValue() != null) {
					fields.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
				}
			}
		}
		return fields;
	}

	private static long number(Object value) {
		try {
			return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
