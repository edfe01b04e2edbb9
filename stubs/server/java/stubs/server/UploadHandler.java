package stubs.server;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the upload token server (GET http://cms.hub-service.example/uptoken/, also
 * reached as cms.photoservice.example for avatars) and the
 * cloud storage the upload SDK sends files to (POST http://upload.storage.example/).
 * <ul>
 * <li>/uptoken/: a new random token: {"errCode": 0, "errMsg": "", "token": t}.</li>
 * <li>storage: the form's key, token and file (Base64); with a token this server gave out and a
 * key not stored yet the file is kept under the key: 200 {"key": k, "size": bytes}; else 401
 * (unknown token) or 409 (key taken) with {"error": ...}.</li>
 * </ul>
 * Stored files are read with stored, the storage's side of this stand-in.
 */
public class UploadHandler implements Handler {

	private static final Set<String> tokens = new HashSet<String>();
	private static final Map<String, byte[]> files = new HashMap<String, byte[]>();

	private final boolean storage;
	private final SecureRandom random = new SecureRandom();

	UploadHandler(boolean storage) {
		this.storage = storage;
	}

	static void registerAll(StandInServer server) {
		server.register("cms.hub-service.example", "/uptoken/", new UploadHandler(false));
		server.register("cms.photoservice.example", "/uptoken/", new UploadHandler(false));
		server.register("upload.storage.example", "/", new UploadHandler(true));
	}

	/**
	 * The file stored under the key, or null.
	 */
	public static byte[] stored(String key) {
		synchronized (files) {
			return files.get(key);
		}
	}

	public Reply handle(Request request) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		synchronized (files) {
			if (!storage) {
				String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
				tokens.add(token);
				answer.put("errCode", Long.valueOf(0));
				answer.put("errMsg", "");
				answer.put("token", token);
				return Reply.json(answer);
			}
			String key = request.param("key");
			byte[] file;
			try {
				file = Base64.getDecoder().decode(request.param("file"));
			} catch (RuntimeException e) {
				file = null;
			}
			if (!tokens.contains(request.param("token")) || key == null || file == null) {
				answer.put("error", "bad token or form");
				return new Reply(401, Json.write(answer));
			}
			if (files.containsKey(key)) {
				answer.put("error", "key exists");
				return new Reply(409, Json.write(answer));
			}
			files.put(key, file);
			answer.put("key", key);
			answer.put("size", Long.valueOf(file.length));
			return Reply.json(answer);
		}
	}
}
