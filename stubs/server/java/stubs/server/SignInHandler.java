package stubs.server;

import java.io.File;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Lenovo ID sign-in (USS) server: POST https://accounts.example/interserver/PATH,
 * form-encoded, answered with JSON; a refusal is {"error": USS code}. Accounts (name, MD5 hex of
 * the password, user id) start from data/lenovoid.json and change while the server runs.
 * <ul>
 * <li>login (account, password or one-key loginkey): a ticket {"tgt", "userid"}; USS-0100 no such
 * account, USS-0101 wrong password or key.</li>
 * <li>st (realm, tgt): a service token {"st", "userid", "account", "time", "ttl"}; userinfo (st,
 * realm): {"account", "verified" (a phone name), "userid", "time", "bound"}; USS-0120 for an
 * unknown ticket or token.</li>
 * <li>onekey/info: opens a registration {"id", "keys", "loginkey", "sms_to"}; onekey/status (id):
 * "USS-0-1" until receiveSms brings the SMS with the key, then "phone:key:status:0" (status 0: the
 * phone got a new account, 1: it had one); the loginkey then logs that phone in.</li>
 * <li>captcha (account, type 2 to reset a password, or type 3 with tgt to bind the account, a mail
 * address or phone): sends a 6-digit code there, {"code": 0}; 135 when it can't.</li>
 * <li>password/reset (account, captcha, newpassword), bind/confirm (tgt, subaccount, captcha):
 * USS-0111 for a wrong code. password/change (account, password, newpassword), register (mail
 * account, password; USS-0104 when taken), rename (tgt, name).</li>
 * <li>appkey (type qq or sina): {"appkey", "callback"}; third/bind (tgt, type qqsns or sina, uid,
 * token): the token must be the hex MD5 of "appkey:uid" (what QQ and Weibo issue to the key),
 * else USS-0130; third/unbind (tgt, type): USS-0140 when not bound; third/list (tgt):
 * {"thirds": the bound types}.</li>
 * </ul>
 * A request without its fields answers USS-0150. Codes leave the server only through takeMessage.
 */
public class SignInHandler implements Handler {

	private static SignInHandler instance;

	private final File file;
	private final SecureRandom random = new SecureRandom();
	private Map<String, Object> data;
	private final Map<String, Map<String, Object>> accounts = new HashMap<String, Map<String, Object>>();
	private final Map<String, String> tickets = new HashMap<String, String>();
	private final Map<String, String[]> tokens = new HashMap<String, String[]>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, String[]> registrations = new HashMap<String, String[]>();
	private final Map<String, List<String[]>> outbox = new HashMap<String, List<String[]>>();

	SignInHandler(File file) {
		this.file = file;
	}

	static void register(StandInServer server, File dataDir) {
		instance = new SignInHandler(new File(dataDir, "lenovoid.json"));
		for (String path : new String[] {"login", "st", "userinfo", "onekey/info", "onekey/status", "captcha",
				"password/change", "password/reset", "register", "bind/confirm", "rename", "appkey", "third/bind",
				"third/unbind", "third/list"}) {
			server.register("accounts.example", "/interserver/" + path, instance);
		}
	}

	/**
	 * The phone network delivers an SMS the device sent: to the one-key number, the text being a
	 * registration key, it proves the sender's phone for that registration.
	 */
	public static void receiveSms(String from, String to, String text) throws Exception {
		SignInHandler handler = instance;
		synchronized (handler) {
			handler.load();
			if (!to.equals(handler.data.get("sms_gateway"))) {
				return;
			}
			for (String[] registration : handler.registrations.values()) {
				if (registration[0].equals(text.trim()) && registration[2] == null) {
					registration[2] = from;
					registration[3] = handler.accounts.containsKey(from) ? "1" : "0";
					if (!handler.accounts.containsKey(from)) {
						handler.newAccount(from, null);
					}
				}
			}
		}
	}

	/**
	 * The oldest SMS or mail sent to the address and not yet delivered, as {sender, text}, or null.
	 */
	public static String[] takeMessage(String address) {
		SignInHandler handler = instance;
		synchronized (handler) {
			List<String[]> messages = handler.outbox.get(address);
			return messages == null || messages.isEmpty() ? null : messages.remove(0);
		}
	}

	/**
	 * The name of the account with the user id, or null (the app's account server asks).
	 */
	static String accountName(String userId) {
		SignInHandler handler = instance;
		synchronized (handler) {
			try {
				handler.load();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			Map<String, Object> account = handler.byId(userId);
			return account == null ? null : (String) account.get("name");
		}
	}

	public synchronized Reply handle(Request request) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		try {
			load();
			String path = request.path.substring("/interserver/".length());
			String error = answer(path, request, answer);
			if (error != null) {
				answer.clear();
				answer.put("error", error);
			}
		} catch (Exception e) {
			answer.put("error", "USS-0150");
		}
		return Reply.json(answer);
	}

	private String answer(String path, Request request, Map<String, Object> answer) throws Exception {
		if ("onekey/info".equals(path)) {
			String id = UUID.randomUUID().toString();
			String key = String.format("%08d", random.nextInt(100000000));
			String loginKey = UUID.randomUUID().toString().replace("-", "");
			registrations.put(id, new String[] {key, loginKey, null, null});
			List<Object> keys = new ArrayList<Object>();
			keys.add(key);
			answer.put("id", id);
			answer.put("keys", keys);
			answer.put("loginkey", loginKey);
			answer.put("sms_to", data.get("sms_gateway"));
			return null;
		}
		if ("onekey/status".equals(path)) {
			String[] registration = registrations.get(required(request, "id"));
			if (registration == null) {
				return "USS-0150";
			}
			answer.put("status", registration[2] == null ? "USS-0-1"
					: registration[2] + ":" + registration[0] + ":" + registration[3] + ":0");
			return null;
		}
		if ("appkey".equals(path)) {
			Map<?, ?> key = (Map<?, ?>) ((Map<?, ?>) data.get("app_keys")).get(required(request, "type"));
			if (key == null) {
				return "USS-0150";
			}
			answer.put("appkey", key.get("appkey"));
			answer.put("callback", key.get("callback"));
			return null;
		}
		if ("register".equals(path)) {
			String name = required(request, "account");
			if (!name.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
				return "USS-0150";
			}
			if (accounts.containsKey(name)) {
				return "USS-0104";
			}
			newAccount(name, md5(required(request, "password")));
			return null;
		}
		if ("captcha".equals(path)) {
			answer.put("code", Integer.valueOf(sendCode(request)));
			return null;
		}
		if ("login".equals(path) || "password/change".equals(path) || "password/reset".equals(path)) {
			return passwordRequest(path, request, answer);
		}
		if ("userinfo".equals(path)) {
			String[] token = tokens.get(required(request, "st"));
			if (token == null || !token[1].equals(required(request, "realm"))) {
				return "USS-0120";
			}
			Map<String, Object> account = byId(token[0]);
			answer.put("account", account.get("name"));
			answer.put("verified", Boolean.valueOf(String.valueOf(account.get("name")).matches("1\\d{10}")));
			answer.put("userid", token[0]);
			answer.put("time", token[2]);
			if (account.get("bound") != null) {
				Map<String, Object> bound = new LinkedHashMap<String, Object>();
				bound.put("name", account.get("bound"));
				bound.put("status", "1");
				answer.put("bound", bound);
			}
			return null;
		}
		Map<String, Object> account = byId(tickets.get(required(request, "tgt")));
		if (account == null) {
			return "USS-0120";
		}
		return ticketRequest(path, request, account, answer);
	}

	private String passwordRequest(String path, Request request, Map<String, Object> answer) throws Exception {
		String name = required(request, "account");
		Map<String, Object> account = accounts.get(name);
		if (account == null) {
			return "USS-0100";
		}
		if ("password/reset".equals(path)) {
			if (!useCode(name, "reset", request.param("captcha"))) {
				return "USS-0111";
			}
			account.put("password", md5(required(request, "newpassword")));
			return null;
		}
		String loginKey = request.param("loginkey");
		boolean right = loginKey != null ? oneKeyMatches(name, loginKey)
				: md5(required(request, "password")).equals(account.get("password"));
		if (!right) {
			return "USS-0101";
		}
		if ("password/change".equals(path)) {
			account.put("password", md5(required(request, "newpassword")));
			return null;
		}
		String tgt = "TGT-" + UUID.randomUUID().toString().replace("-", "");
		tickets.put(tgt, (String) account.get("userid"));
		answer.put("tgt", tgt);
		answer.put("userid", account.get("userid"));
		return null;
	}

	private String ticketRequest(String path, Request request, Map<String, Object> account, Map<String, Object> answer)
			throws Exception {
		if ("st".equals(path)) {
			String st = "ST-" + UUID.randomUUID().toString().replace("-", "");
			String time = String.valueOf(System.currentTimeMillis() / 1000);
			tokens.put(st, new String[] {(String) account.get("userid"), required(request, "realm"), time});
			answer.put("st", st);
			answer.put("userid", account.get("userid"));
			answer.put("account", account.get("name"));
			answer.put("time", time);
			answer.put("ttl", String.valueOf(data.get("ttl")));
			return null;
		}
		if ("bind/confirm".equals(path)) {
			String subAccount = required(request, "subaccount");
			if (!useCode(subAccount, "bind:" + account.get("userid"), request.param("captcha"))) {
				return "USS-0111";
			}
			account.put("bound", subAccount);
			return null;
		}
		if ("rename".equals(path)) {
			String name = required(request, "name");
			if (accounts.containsKey(name)) {
				return "USS-0104";
			}
			accounts.remove(account.get("name"));
			account.put("name", name);
			accounts.put(name, account);
			return null;
		}
		Map<String, String> thirds = (Map<String, String>) account.get("thirds");
		if ("third/list".equals(path)) {
			answer.put("thirds", new ArrayList<String>(thirds.keySet()));
			return null;
		}
		String type = required(request, "type");
		if ("third/unbind".equals(path)) {
			return thirds.remove(type) == null ? "USS-0140" : null;
		}
		if ("third/bind".equals(path)) {
			Map<?, ?> key = (Map<?, ?>) ((Map<?, ?>) data.get("app_keys")).get("qqsns".equals(type) ? "qq" : type);
			String uid = required(request, "uid");
			if (key == null || !md5(key.get("appkey") + ":" + uid).equals(request.param("token"))) {
				return "USS-0130";
			}
			thirds.put(type, uid);
			return null;
		}
		return "USS-0150";
	}

	/**
	 * Type 2 sends a reset code to an account; type 3 a binding code to a new mail address or phone.
	 */
	private int sendCode(Request request) throws Exception {
		String address = required(request, "account");
		String purpose;
		if ("2".equals(request.param("type"))) {
			if (!accounts.containsKey(address)) {
				return 135;
			}
			purpose = "reset";
		} else if ("3".equals(request.param("type"))) {
			Map<String, Object> account = byId(tickets.get(request.param("tgt")));
			if (account == null) {
				return 120;
			}
			purpose = "bind:" + account.get("userid");
		} else {
			return 1;
		}
		boolean mail = address.contains("@");
		if (!mail && !address.matches("1\\d{10}")) {
			return 135;
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(address + "|" + purpose, code);
		List<String[]> messages = outbox.get(address);
		if (messages == null) {
			messages = new ArrayList<String[]>();
			outbox.put(address, messages);
		}
		messages.add(new String[] {(String) data.get(mail ? "mail_sender" : "sms_sender"),
				String.format((String) data.get("sms_text"), code)});
		return 0;
	}

	private boolean useCode(String address, String purpose, String code) {
		String key = address + "|" + purpose;
		if (code == null || !code.equals(codes.get(key))) {
			return false;
		}
		codes.remove(key);
		return true;
	}

	private boolean oneKeyMatches(String phone, String loginKey) {
		for (String[] registration : registrations.values()) {
			if (phone.equals(registration[2]) && registration[1].equals(loginKey)) {
				return true;
			}
		}
		return false;
	}

	private void load() throws Exception {
		if (data != null) {
			return;
		}
		data = (Map<String, Object>) Json.parse(file);
		for (Object item : (List<?>) data.get("accounts")) {
			Map<?, ?> account = (Map<?, ?>) item;
			Map<String, Object> copy = newAccount((String) account.get("name"), (String) account.get("password"));
			copy.put("userid", account.get("userid"));
		}
	}

	private Map<String, Object> newAccount(String name, String password) {
		Map<String, Object> account = new HashMap<String, Object>();
		account.put("name", name);
		account.put("password", password);
		account.put("userid", String.valueOf(20001 + accounts.size()));
		account.put("thirds", new HashMap<String, String>());
		accounts.put(name, account);
		return account;
	}

	private Map<String, Object> byId(String userId) {
		for (Map<String, Object> account : accounts.values()) {
			if (account.get("userid").equals(userId)) {
				return account;
			}
		}
		return null;
	}

	private static String required(Request request, String name) {
		String value = request.param(name);
		if (value == null || value.length() == 0) {
			throw new IllegalArgumentException("no " + name);
		}
		return value;
	}

	private static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
