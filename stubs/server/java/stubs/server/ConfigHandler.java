package stubs.server;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the config server (POST https://change.config.example/hub/config). The body is the
 * JSON of the app's GetRequest; a request whose pt_token the account server (AccountHandler)
 * issued gets ret_code "0000" with the hot words, recommended words, remind settings and op
 * config of data/config.json (op_config.data is sent as a JSON string, as the app reads it). A
 * malformed body or one without such a token gets ret_code "9999".
 */
class ConfigHandler implements Handler {

	private final File file;

	ConfigHandler(File file) {
		this.file = file;
	}

	static void register(StandInServer server, File dataDir) {
		server.register("change.config.example", "/hub/config", new ConfigHandler(new File(dataDir, "config.json")));
	}

	public Reply handle(Request request) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		Object token = null;
		try {
			token = ((Map<?, ?>) Json.parse(request.body)).get("pt_token");
		} catch (RuntimeException e) {
			// malformed body: refused below
		}
		if (!"POST".equals(request.method) || !(token instanceof String) || !AccountHandler.issued((String) token)) {
			answer.put("ret_code", "9999");
			return Reply.json(answer);
		}
		try {
			answer.put("ret_code", "0000");
			answer.putAll((Map<String, Object>) Json.parse(file));
		} catch (Exception e) {
			answer.clear();
			answer.put("ret_code", "9999");
			return Reply.json(answer);
		}
		Map<String, Object> opConfig = new LinkedHashMap<String, Object>((Map<String, Object>) answer.get("op_config"));
		opConfig.put("data", Json.write(opConfig.get("data")));
		answer.put("op_config", opConfig);
		return Reply.json(answer);
	}
}
