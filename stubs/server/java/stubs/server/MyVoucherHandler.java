package stubs.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the voucher server's list of a user's vouchers
 * (https://api.vouchercenter.example/coupon/mine, pt_token): the vouchers that user took in the
 * voucher center (see VoucherHandler), in the order taken. Answer:
 * {"ret_code":"0000","data":[voucher...]}, or ret_code "9999" without a token.
 */
class MyVoucherHandler implements Handler {

	private final VoucherHandler center;

	MyVoucherHandler(VoucherHandler center) {
		this.center = center;
	}

	public Reply handle(Request request) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		String token = request.param("pt_token");
		if (token == null || token.length() == 0) {
			answer.put("ret_code", "9999");
			answer.put("msg", "Log in to see your vouchers.");
			return Reply.json(answer);
		}
		answer.put("ret_code", "0000");
		answer.put("data", center.vouchersOf(token));
		return Reply.json(answer);
	}
}
