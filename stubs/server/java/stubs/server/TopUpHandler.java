package stubs.server;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game top-up server (http://recharge.game.example, the app's NotifyManager),
 * from data/recharge.json: {"catalogs": [...], "goods": [...], "templates": [...]}. Answers:
 * <ul>
 * <li>/catalog/list: {"list": every catalog}.</li>
 * <li>/goods/list (catid): {"list": the goods whose catid is the one asked for}, in data order.</li>
 * <li>/goods/template (tempid): {"template": the template with that id}, null for an unknown one.</li>
 * </ul>
 */
class TopUpHandler implements Handler {

	private final Map<?, ?> data;

	TopUpHandler(File file) throws Exception {
		data = (Map<?, ?>) Json.parse(file);
	}

	static void register(StandInServer server, File dataDir) {
		TopUpHandler handler;
		try {
			handler = new TopUpHandler(new File(dataDir, "recharge.json"));
		} catch (Exception e) {
			throw new IllegalStateException("recharge.json", e);
		}
		server.register("recharge.game.example", "/catalog/list", handler);
		server.register("recharge.game.example", "/goods/list", handler);
		server.register("recharge.game.example", "/goods/template", handler);
	}

	public Reply handle(Request request) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if ("/catalog/list".equals(request.path)) {
			answer.put("list", data.get("catalogs"));
		} else if ("/goods/list".equals(request.path)) {
			answer.put("list", matching((List<?>) data.get("goods"), "catid", request.intParam("catid", -1)));
		} else {
			List<Object> found = matching((List<?>) data.get("templates"), "id", request.intParam("tempid", -1));
			answer.put("template", found.isEmpty() ? null : found.get(0));
		}
		return Reply.json(answer);
	}

	private static List<Object> matching(List<?> rows, String key, int value) {
		List<Object> found = new ArrayList<Object>();
		for (Object row : rows) {
			if (((Number) ((Map<?, ?>) row).get(key)).intValue() == value) {
				found.add(row);
			}
		}
		return found;
	}
}
