package stubs.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's update server, from data/update.json: the latest version, its remark,
 * force_below (older versions must update) and the data file served as its package.
 * <ul>
 * <li>POST http://android1.update.example/SERVER/interface.s with {"app_version": v}: ret_code
 * "0000"; for a v older than the latest, the latest's version, remark, size, down_url and enforce
 * (1 when v is older than force_below, else 0); otherwise version v itself (no update). A body
 * without a version gets ret_code "9999".</li>
 * <li>GET /SERVER/download.s?version=v: the package of the latest version; 404 for another v.</li>
 * </ul>
 */
class UpdateHandler implements Handler {

	private final boolean download;
	private final File dataDir;

	UpdateHandler(boolean download, File dataDir) {
		this.download = download;
		this.dataDir = dataDir;
	}

	static void registerAll(StandInServer server, File dataDir) {
		server.register("android1.update.example", "/SERVER/interface.s", new UpdateHandler(false, dataDir));
		server.register("android1.update.example", "/SERVER/download.s", new UpdateHandler(true, dataDir));
	}

	public Reply handle(Request request) {
		Map<?, ?> latest;
		String packageText;
		try {
			latest = (Map<?, ?>) Json.parse(new File(dataDir, "update.json"));
			packageText = read(new File(dataDir, (String) latest.get("package")));
		} catch (Exception e) {
			return new Reply(500, "{\"error\":\"no update data\"}");
		}
		String version = (String) latest.get("version");
		if (download) {
			return version.equals(request.param("version")) ? new Reply(200, packageText)
					: new Reply(404, "{\"error\":\"no package " + request.param("version") + "\"}");
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		Object current = null;
		try {
			current = ((Map<?, ?>) Json.parse(request.body)).get("app_version");
		} catch (RuntimeException e) {
			// malformed body: refused below
		}
		if (!(current instanceof String) || ((String) current).length() == 0) {
			answer.put("ret_code", "9999");
			return Reply.json(answer);
		}
		answer.put("ret_code", "0000");
		if (compare((String) current, version) >= 0) {
			answer.put("version", current);
			return Reply.json(answer);
		}
		answer.put("version", version);
		answer.put("remark", latest.get("remark"));
		answer.put("size", Long.valueOf(packageText.length()));
		answer.put("down_url", "http://android1.update.example/SERVER/download.s?version=" + version);
		answer.put("enforce", Long.valueOf(compare((String) current, (String) latest.get("force_below")) < 0 ? 1 : 0));
		return Reply.json(answer);
	}

	/**
	 * Compares dotted versions part by part as numbers; a part that is no number counts as 0.
	 */
	static int compare(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int diff = part(x, i) - part(y, i);
			if (diff != 0) {
				return diff;
			}
		}
		return 0;
	}

	private static int part(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String read(File file) throws Exception {
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
