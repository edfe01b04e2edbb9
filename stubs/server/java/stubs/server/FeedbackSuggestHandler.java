package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the feedback server (POST http://feedback.hub-service.example/feedback/suggest).
 * The body is the JSON of the app's UserFeedbackBean: it is taken (ret_code "0000") when its
 * content is not empty and its img_url, if any, is a picture address of
 * http://img.hub-service.example/; otherwise ret_code "9999". Taken feedback waits for
 * takeFeedback, the server's side of this stand-in.
 */
public class FeedbackSuggestHandler implements Handler {

	private static final List<Map<?, ?>> received = new ArrayList<Map<?, ?>>();

	static void register(StandInServer server) {
		server.register("feedback.hub-service.example", "/feedback/suggest", new FeedbackSuggestHandler());
	}

	/**
	 * The feedback taken since the last call, oldest first.
	 */
	public static List<Map<?, ?>> takeFeedback() {
		synchronized (received) {
			List<Map<?, ?>> feedback = new ArrayList<Map<?, ?>>(received);
			received.clear();
			return feedback;
		}
	}

	public Reply handle(Request request) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		Map<?, ?> feedback = null;
		try {
			feedback = (Map<?, ?>) Json.parse(request.body);
		} catch (RuntimeException e) {
			// malformed body: refused below
		}
		Object content = feedback == null ? null : feedback.get("content");
		Object image = feedback == null ? null : feedback.get("img_url");
		if (!(content instanceof String) || ((String) content).trim().length() == 0
				|| (image != null && !String.valueOf(image).startsWith("http://img.hub-service.example/"))) {
			answer.put("ret_code", "9999");
			return Reply.json(answer);
		}
		synchronized (received) {
			received.add(feedback);
		}
		answer.put("ret_code", "0000");
		return Reply.json(answer);
	}
}
