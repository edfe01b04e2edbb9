package stubs.server;

import java.io.File;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the utility-bill server (POST JSON {"proid", "account"} to
 * http://biz.service.example/weg/fee): the bill due on the account at the company, from
 * data/weg_accounts.json: {"ret_code": "0000", "data": {pro_id, company, weg_type, account,
 * sale_price}}. An unknown company or account answers "1001", an account with nothing due "1002".
 */
class WegFeeHandler implements Handler {

	private final Map<String, Object> data;

	@SuppressWarnings("unchecked")
	WegFeeHandler(File file) throws Exception {
		data = (Map<String, Object>) Json.parse(file);
	}

	static void register(StandInServer server, File dataDir) {
		try {
			server.register("biz.service.example", "/weg/fee",
					new WegFeeHandler(new File(dataDir, "weg_accounts.json")));
		} catch (Exception e) {
			throw new IllegalStateException("weg_accounts.json", e);
		}
	}

	public Reply handle(Request request) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		Map<?, ?> body = (Map<?, ?>) Json.parse(request.body);
		for (Object item : (List<?>) data.get("companies")) {
			Map<?, ?> company = (Map<?, ?>) item;
			if (!company.get("pro_id").equals(body.get("proid"))) {
				continue;
			}
			for (Object entry : (List<?>) company.get("accounts")) {
				Map<?, ?> account = (Map<?, ?>) entry;
				if (!account.get("account").equals(body.get("account"))) {
					continue;
				}
				BigDecimal due = new BigDecimal(String.valueOf(account.get("due")));
				if (due.signum() <= 0) {
					answer.put("ret_code", "1002");
					return Reply.json(answer);
				}
				Map<String, Object> bill = new LinkedHashMap<String, Object>();
				bill.put("pro_id", company.get("pro_id"));
				bill.put("company", company.get("company"));
				bill.put("weg_type", company.get("weg_type"));
				bill.put("account", account.get("account"));
				bill.put("sale_price", due.setScale(2).toPlainString());
				answer.put("ret_code", "0000");
				answer.put("data", bill);
				return Reply.json(answer);
			}
		}
		answer.put("ret_code", "1001");
		return Reply.json(answer);
	}
}
