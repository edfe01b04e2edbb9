package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in server for the app's outside HTTP servers: one request as the proxy received it.
 * Query parameters and a form-encoded body both land in params.
 */
public class Request {

	public String method;
	public String host;
	public String path;
	public final Map<String, String> params = new LinkedHashMap<String, String>();
	/** Header names in lower case. */
	public final Map<String, String> headers = new LinkedHashMap<String, String>();
	public String body = "";

	public String param(String name) {
		return params.get(name);
	}

	public int intParam(String name, int fallback) {
		try {
			return Integer.parseInt(params.get(name).trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	/** Reads the request line's target, headers and body; host is the CONNECT host or null. */
	static Request read(InputStream in, String tunnelHost) throws IOException {
		String line = readLine(in);
		if (line == null || line.length() == 0) {
			return null;
		}
		String[] parts = line.split(" ");
		Request request = new Request();
		request.method = parts[0];
		String target = parts.length > 1 ? parts[1] : "/";
		for (String header = readLine(in); header != null && header.length() > 0; header = readLine(in)) {
			int colon = header.indexOf(':');
			if (colon > 0) {
				request.headers.put(header.substring(0, colon).trim().toLowerCase(),
						header.substring(colon + 1).trim());
			}
		}
		request.host = tunnelHost != null ? tunnelHost : request.headers.get("host");
		if (target.startsWith("http://")) {
			int slash = target.indexOf('/', 7);
			request.host = slash < 0 ? target.substring(7) : target.substring(7, slash);
			target = slash < 0 ? "/" : target.substring(slash);
		}
		if (request.host != null && request.host.indexOf(':') > 0) {
			request.host = request.host.substring(0, request.host.indexOf(':'));
		}
		int mark = target.indexOf('?');
		request.path = mark < 0 ? target : target.substring(0, mark);
		if (mark >= 0) {
			request.addParams(target.substring(mark + 1));
		}
		// Only a Content-Length header gives the request a body. A request sent with chunked
		// Transfer-Encoding, as HTTP/1.1 allows, keeps an empty body, and its chunk data stays
		// unread in the stream.
		String length = request.headers.get("content-length");
		if (length != null) {
			byte[] bytes = new byte[Integer.parseInt(length)];
			int read = 0;
			while (read < bytes.length) {
				int n = in.read(bytes, read, bytes.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			request.body = new String(bytes, 0, read, "UTF-8");
		}
		String type = request.headers.get("content-type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			request.addParams(request.body);
		}
		return request;
	}

	private void addParams(String encoded) throws UnsupportedEncodingException {
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c = in.read();
		if (c < 0) {
			return null;
		}
		while (c >= 0 && c != '\n') {
			if (c != '\r') {
				line.write(c);
			}
			c = in.read();
		}
		return line.toString("UTF-8");
	}
}
