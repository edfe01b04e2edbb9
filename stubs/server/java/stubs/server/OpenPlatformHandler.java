package stubs.server;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the open platform (POST JSON to https://open.service.example). The apps and their
 * comments (newest first) start from data/open_apps.json; comments added here stay while the
 * server runs. Answers {"code": 0, "data": ...}, else a code: 1 unknown appid, 2 no pt_token, 3
 * a score outside 1-100, 4 a text with fewer than 5 characters besides spaces.
 * <ul>
 * <li>/appinfo/summary (appid, pt_token): the app (name, citys, introduction, servicePhone,
 * topicImage, icon96), the average score of its comments (0-100, 0 without any), the newest
 * comment's text, the number of comments and how many of them the token wrote.</li>
 * <li>/appcomment/queryByPage (appid, pageNo, pageSize): pageSize comments from number pageNo
 * (from 1; the app steps it by the page size), each with the commenter's number masked.</li>
 * <li>/appcomment/add (appid, acc_name, score, content, pt_token): the comment, dated now.</li>
 * </ul>
 */
class OpenPlatformHandler implements Handler {

	private final Map<String, Object> data;

	@SuppressWarnings("unchecked")
	OpenPlatformHandler(File file) throws Exception {
		data = (Map<String, Object>) Json.parse(file);
	}

	static void registerAll(StandInServer server, File dataDir) {
		OpenPlatformHandler handler;
		try {
			handler = new OpenPlatformHandler(new File(dataDir, "open_apps.json"));
		} catch (Exception e) {
			throw new IllegalStateException("open_apps.json", e);
		}
		server.register("open.service.example", "/appinfo/summary", handler);
		server.register("open.service.example", "/appcomment/queryByPage", handler);
		server.register("open.service.example", "/appcomment/add", handler);
	}

	@SuppressWarnings("unchecked")
	public synchronized Reply handle(Request request) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		Map<String, Object> body = (Map<String, Object>) Json.parse(request.body);
		Map<String, Object> app = null;
		for (Object item : (List<?>) data.get("apps")) {
			if (String.valueOf(((Map<?, ?>) item).get("appid")).equals(body.get("appid"))) {
				app = (Map<String, Object>) item;
			}
		}
		if (app == null) {
			return code(answer, 1);
		}
		List<Map<String, Object>> comments = (List<Map<String, Object>>) app.get("comments");
		String token = (String) body.get("pt_token");
		if ("/appinfo/summary".equals(request.path)) {
			answer.put("data", summary(app, comments, token));
		} else if ("/appcomment/queryByPage".equals(request.path)) {
			answer.put("data", page(comments, number(body.get("pageNo")), number(body.get("pageSize"))));
		} else {
			int score = number(body.get("score"));
			String content = String.valueOf(body.get("content"));
			if (token == null || token.length() == 0) {
				return code(answer, 2);
			}
			if (score < 1 || score > 100) {
				return code(answer, 3);
			}
			if (content.replace(" ", "").length() < 5) {
				return code(answer, 4);
			}
			Map<String, Object> comment = new LinkedHashMap<String, Object>();
			comment.put("acc_name", body.get("acc_name"));
			comment.put("pt_token", token);
			comment.put("score", Long.valueOf(score));
			comment.put("content", content);
			comment.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			comments.add(0, comment);
		}
		return code(answer, 0);
	}

	private static Map<String, Object> summary(Map<String, Object> app, List<Map<String, Object>> comments,
			String token) {
		long total = 0;
		int own = 0;
		for (Map<String, Object> comment : comments) {
			total += number(comment.get("score"));
			if (token != null && token.equals(comment.get("pt_token"))) {
				own++;
			}
		}
		Map<String, Object> appInfo = new LinkedHashMap<String, Object>();
		for (String field : new String[] {"name", "citys", "introduction", "servicePhone", "topicImage", "icon96"}) {
			appInfo.put(field, app.get(field));
		}
		Map<String, Object> summary = new LinkedHashMap<String, Object>();
		summary.put("score", Long.valueOf(comments.isEmpty() ? 0 : Math.round((double) total / comments.size())));
		summary.put("topComment", comments.isEmpty() ? null : comments.get(0).get("content"));
		summary.put("commentCount", Long.valueOf(comments.size()));
		summary.put("selfCommentCount", Long.valueOf(own));
		summary.put("appInfo", appInfo);
		return summary;
	}

	private static Map<String, Object> page(List<Map<String, Object>> comments, int pageNo, int pageSize) {
		List<Object> list = new ArrayList<Object>();
		for (int i = Math.max(pageNo, 1) - 1; i < comments.size() && list.size() < pageSize; i++) {
			Map<String, Object> comment = comments.get(i);
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			String name = String.valueOf(comment.get("acc_name"));
			item.put("accName", name.length() > 7 ? name.substring(0, 3) + "****" + name.substring(7) : name);
			item.put("score", comment.get("score"));
			item.put("content", comment.get("content"));
			item.put("createTime", comment.get("createTime"));
			list.add(item);
		}
		Map<String, Object> page = new LinkedHashMap<String, Object>();
		page.put("pageNo", Long.valueOf(pageNo));
		page.put("pageSize", Long.valueOf(pageSize));
		page.put("list", list);
		return page;
	}

	private static Reply code(Map<String, Object> answer, int code) {
		answer.put("code", Long.valueOf(code));
		return Reply.json(answer);
	}

	private static int number(Object value) {
		try {
			return Integer.parseInt(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
