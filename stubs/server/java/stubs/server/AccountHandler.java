package stubs.server;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's account server (POST http://api.service.example/server/interface.s).
 * The body is JSON with action_code and mobile (spaces are ignored); accounts (mobile and the MD5
 * hex of the password, null for none) start from data/accounts.json and change while the server
 * runs.
 * <ul>
 * <li>200001, 200004 (send a code): keeps a new 4-digit code for the number and sends it by SMS
 * from sms_sender with the text sms_text; answers {"ret_code":"0000","sender":sms_sender}.</li>
 * <li>200002 (captcha): logs the number in when the code is the one kept (the number gets an
 * account if it has none; the code is used up): registerStatus 0 and the user.</li>
 * <li>200005 (captcha): only checks the code.</li>
 * <li>200003 (password): login_code "0000" with the user, "user_not_exists", or "-100002" for a
 * wrong password.</li>
 * <li>200006 (captcha, password): sets the password when the code is right (code "0000", the
 * code is used up), else code "-100004".</li>
 * <li>200007 (login_type 6, uid, username; no mobile): logs in the sign-in SDK's account when
 * the sign-in server (SignInHandler) knows that user id under that name: the user, its linked
 * account being {"type":2,"accName":username}; else ret_code "2003".</li>
 * </ul>
 * The user is {"pt_token": the account's token, "relate_users": [{"type":1,"accName":mobile}]};
 * each account keeps the token it got at its first login while the server runs, and issued
 * tells whether a token is one of them. A wrong code answers ret_code "2001", a number that is
 * not 11 digits "2002", anything else "9999".
 * The SMS leaves the server only through takeSms, the phone network's side of this stand-in.
 */
public class AccountHandler implements Handler {

	private static final Map<String, List<String[]>> outbox = new HashMap<String, List<String[]>>();
	private static AccountHandler instance;

	private final File file;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, String> tokens = new HashMap<String, String>();
	private Map<String, Object> data;
	private Map<String, String> passwords;

	AccountHandler(File file) {
		this.file = file;
	}

	static void register(StandInServer server, File dataDir) {
		instance = new AccountHandler(new File(dataDir, "accounts.json"));
		server.register("api.service.example", "/server/interface.s", instance);
	}

	/**
	 * Whether this server issued the token to an account (the config server asks).
	 */
	static boolean issued(String token) {
		AccountHandler handler = instance;
		synchronized (handler) {
			return handler.tokens.containsValue(token);
		}
	}

	/**
	 * The oldest SMS sent to the number and not yet delivered, as {sender, text}, or null.
	 */
	public static String[] takeSms(String mobile) {
		synchronized (outbox) {
			List<String[]> messages = outbox.get(mobile);
			return messages == null || messages.isEmpty() ? null : messages.remove(0);
		}
	}

	public synchronized Reply handle(Request request) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		Map<?, ?> body;
		try {
			load();
			body = (Map<?, ?>) Json.parse(request.body);
		} catch (Exception e) {
			answer.put("ret_code", "9999");
			return Reply.json(answer);
		}
		String action = String.valueOf(body.get("action_code"));
		if ("200007".equals(action)) {
			String username = String.valueOf(body.get("username"));
			boolean known = "6".equals(String.valueOf(body.get("login_type")))
					&& username.equals(SignInHandler.accountName(String.valueOf(body.get("uid"))));
			answer.put("ret_code", known ? "0000" : "2003");
			if (known) {
				putUser("2:" + body.get("uid"), 2, username, answer);
			}
			return Reply.json(answer);
		}
		String mobile = String.valueOf(body.get("mobile")).replace(" ", "");
		if (!mobile.matches("\\d{11}")) {
			answer.put("ret_code", "2002");
			return Reply.json(answer);
		}
		answer.put("ret_code", "0000");
		if ("200001".equals(action) || "200004".equals(action)) {
			sendCode(mobile, answer);
		} else if ("200002".equals(action) || "200005".equals(action)) {
			if (!codeMatches(mobile, body.get("captcha"))) {
				answer.put("ret_code", "2001");
			} else if ("200002".equals(action)) {
				codes.remove(mobile);
				if (!passwords.containsKey(mobile)) {
					passwords.put(mobile, null);
				}
				answer.put("registerStatus", 0);
				putUser("1:" + mobile, 1, mobile, answer);
			}
		} else if ("200003".equals(action)) {
			String password = passwords.get(mobile);
			if (!passwords.containsKey(mobile)) {
				answer.put("login_code", "user_not_exists");
			} else if (password != null && password.equals(body.get("password"))) {
				answer.put("login_code", "0000");
				putUser("1:" + mobile, 1, mobile, answer);
			} else {
				answer.put("login_code", "-100002");
			}
		} else if ("200006".equals(action)) {
			Object password = body.get("password");
			if (codeMatches(mobile, body.get("captcha")) && password instanceof String) {
				codes.remove(mobile);
				passwords.put(mobile, (String) password);
				answer.put("code", "0000");
			} else {
				answer.put("code", "-100004");
			}
		} else {
			answer.put("ret_code", "9999");
		}
		return Reply.json(answer);
	}

	private void load() throws Exception {
		if (data != null) {
			return;
		}
		data = (Map<String, Object>) Json.parse(file);
		passwords = new HashMap<String, String>();
		for (Object item : (List<?>) data.get("accounts")) {
			Map<?, ?> account = (Map<?, ?>) item;
			passwords.put((String) account.get("mobile"), (String) account.get("password"));
		}
	}

	private void sendCode(String mobile, Map<String, Object> answer) {
		String code = String.format("%04d", random.nextInt(10000));
		codes.put(mobile, code);
		String sender = (String) data.get("sms_sender");
		synchronized (outbox) {
			List<String[]> messages = outbox.get(mobile);
			if (messages == null) {
				messages = new ArrayList<String[]>();
				outbox.put(mobile, messages);
			}
			messages.add(new String[] {sender, String.format((String) data.get("sms_text"), code)});
		}
		answer.put("sender", sender);
	}

	private boolean codeMatches(String mobile, Object captcha) {
		return codes.containsKey(mobile) && codes.get(mobile).equals(captcha);
	}

	private void putUser(String account, int type, String accName, Map<String, Object> answer) {
		Map<String, Object> relateUser = new LinkedHashMap<String, Object>();
		relateUser.put("type", type);
		relateUser.put("accName", accName);
		List<Object> relateUsers = new ArrayList<Object>();
		relateUsers.add(relateUser);
		if (!tokens.containsKey(account)) {
			tokens.put(account, "pt" + UUID.randomUUID().toString().replace("-", ""));
		}
		answer.put("pt_token", tokens.get(account));
		answer.put("relate_users", relateUsers);
	}
}
