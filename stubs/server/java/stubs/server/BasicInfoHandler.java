package stubs.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's user-data server: the user's basic information (POST JSON {pt_token,
 * head_url, area, gender, birthday} to https://biz.service.example/user/upload_baisc_info). It is
 * kept for the token when gender is "-1", "0" or "1" and the birthday "year-month-day" or none:
 * {"ret_code": "0000"}; else "1001", and "9999" without a token. basicInfo reads what is kept,
 * this stand-in's side.
 */
public class BasicInfoHandler implements Handler {

	private static final Map<String, Map<?, ?>> basicInfos = new HashMap<String, Map<?, ?>>();

	static void register(StandInServer server) {
		server.register("biz.service.example", "/user/upload_baisc_info", new BasicInfoHandler());
	}

	/**
	 * The basic information last kept for the token (head_url, area, gender, birthday), or null.
	 */
	public static synchronized Map<?, ?> basicInfo(String token) {
		return basicInfos.get(token);
	}

	public Reply handle(Request request) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		Map<?, ?> body;
		try {
			body = (Map<?, ?>) Json.parse(request.body);
		} catch (RuntimeException e) {
			body = null;
		}
		Object token = body == null ? null : body.get("pt_token");
		Object gender = body == null ? null : body.get("gender");
		Object birthday = body == null ? null : body.get("birthday");
		if (!(token instanceof String) || ((String) token).length() == 0) {
			answer.put("ret_code", "9999");
		} else if (!("-1".equals(gender) || "0".equals(gender) || "1".equals(gender))
				|| (birthday != null && !String.valueOf(birthday).matches("\\d{4}-\\d{1,2}-\\d{1,2}"))) {
			answer.put("ret_code", "1001");
		} else {
			synchronized (BasicInfoHandler.class) {
				basicInfos.put((String) token, body);
			}
			answer.put("ret_code", "0000");
		}
		return Reply.json(answer);
	}
}
