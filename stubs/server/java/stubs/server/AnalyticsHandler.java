package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics report server (POST http://report.analytics.example/AppLogServer/
 * applog.s). The body is one message of the analytics library as JSON: it is taken ({"code": 0,
 * "sessions": n, "events": m}) when it has an id and a list of sessions, and refused
 * ({"code": 1}) otherwise. Taken messages wait for takeMessages, the server's side of this
 * stand-in.
 */
public class AnalyticsHandler implements Handler {

	private static final List<Map<?, ?>> received = new ArrayList<Map<?, ?>>();

	static void register(StandInServer server) {
		server.register("report.analytics.example", "/AppLogServer/applog.s", new AnalyticsHandler());
	}

	/**
	 * The messages taken since the last call, oldest first.
	 */
	public static List<Map<?, ?>> takeMessages() {
		synchronized (received) {
			List<Map<?, ?>> messages = new ArrayList<Map<?, ?>>(received);
			received.clear();
			return messages;
		}
	}

	public Reply handle(Request request) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		Map<?, ?> message = null;
		try {
			message = (Map<?, ?>) Json.parse(request.body);
		} catch (RuntimeException e) {
			// malformed body: refused below
		}
		if (message == null || message.get("id") == null || !(message.get("sessions") instanceof List)) {
			answer.put("code", Long.valueOf(1));
			return Reply.json(answer);
		}
		long events = 0;
		for (Object session : (List<?>) message.get("sessions")) {
			Object list = session instanceof Map ? ((Map<?, ?>) session).get("events") : null;
			events += list instanceof List ? ((List<?>) list).size() : 0;
		}
		synchronized (received) {
			received.add(message);
		}
		answer.put("code", Long.valueOf(0));
		answer.put("sessions", Long.valueOf(((List<?>) message.get("sessions")).size()));
		answer.put("events", Long.valueOf(events));
		return Reply.json(answer);
	}
}
