package stubs.server;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's action server at http://android1.example/api/interface.s. The body is
 * JSON with action_code; 140001 (past activities) answers ret_code "0000" and active_list: the
 * activities of data/active_history.json whose end_time ("yyyy-MM-dd HH:mm:ss") is before now,
 * newest update_time first, each with name, description, icon_url and update_time. Another
 * action, a malformed body or an unreadable data file gets ret_code "9999".
 */
class ActiveHistoryServer implements Handler {

	private final File file;

	ActiveHistoryServer(File file) {
		this.file = file;
	}

	static void register(StandInServer server, File dataDir) {
		server.register("android1.example", "/api/interface.s",
				new ActiveHistoryServer(new File(dataDir, "active_history.json")));
	}

	public Reply handle(Request request) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		List<Map<String, Object>> past = new ArrayList<Map<String, Object>>();
		try {
			Object action = ((Map<?, ?>) Json.parse(request.body)).get("action_code");
			if (!"140001".equals(action)) {
				throw new IllegalArgumentException("action " + action);
			}
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			for (Map<String, Object> active : (List<Map<String, Object>>) ((Map<?, ?>) Json.parse(file)).get("actives")) {
				if (String.valueOf(active.get("end_time")).compareTo(now) < 0) {
					Map<String, Object> item = new LinkedHashMap<String, Object>();
					item.put("name", active.get("name"));
					item.put("description", active.get("description"));
					item.put("icon_url", active.get("icon_url"));
					item.put("update_time", active.get("update_time"));
					past.add(item);
				}
			}
		} catch (Exception e) {
			answer.put("ret_code", "9999");
			return Reply.json(answer);
		}
		Collections.sort(past, new FieldComparator("update_time", true));
		answer.put("ret_code", "0000");
		answer.put("active_list", past);
		return Reply.json(answer);
	}
}
