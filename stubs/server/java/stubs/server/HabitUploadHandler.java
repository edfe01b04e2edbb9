package stubs.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's habit server (POST http://biz.service.example/user/upload_habit). The
 * body is JSON {"params":{"pt_token","habits"}}, habits a JSON array of the user's habit groups.
 * With a token and an array it keeps the habits for the token and answers ret_code "0000" with
 * the number of groups; otherwise status 400.
 */
class HabitUploadHandler implements Handler {

	private final Map<String, Object> habits = new HashMap<String, Object>();

	static void register(StandInServer server) {
		server.register("biz.service.example", "/user/upload_habit", new HabitUploadHandler());
	}

	public synchronized Reply handle(Request request) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		try {
			Map<?, ?> params = (Map<?, ?>) ((Map<?, ?>) Json.parse(request.body)).get("params");
			String token = (String) params.get("pt_token");
			List<?> groups = (List<?>) Json.parse((String) params.get("habits"));
			if (token == null || token.length() == 0) {
				throw new IllegalArgumentException("no token");
			}
			habits.put(token, groups);
			answer.put("ret_code", "0000");
			answer.put("count", groups.size());
			return Reply.json(answer);
		} catch (RuntimeException e) {
			answer.put("ret_code", "9999");
			return new Reply(400, Json.write(answer));
		}
	}
}
