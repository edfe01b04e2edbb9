/*
 * Parses and writes JSON with a hand-written reader. parse walks the text once, keeping one shared
 * position, and value picks a branch by the first character it meets. write turns Maps, Lists and
 * Strings back into text and prints everything else through String.valueOf.
 */
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server for the app's outside HTTP servers: reads and writes the JSON of its data set
 * and of the requests. Objects are Maps, arrays Lists, numbers Long or Double.
 */
public class Json {

	private final String text;
	private int pos;

	private Json(String text) {
		this.text = text;
	}

	/** Parses one JSON value; throws IllegalArgumentException on malformed text. */
	public static Object parse(String text) {
		Json json = new Json(text);
		Object value = json.value();
		json.skipSpace();
		if (json.pos != text.length()) {
			throw new IllegalArgumentException("extra text at " + json.pos);
		}
		return value;
	}

	/** Parses a UTF-8 data file. */
	public static Object parse(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
			return parse(out.toString("UTF-8"));
		} finally {
			in.close();
		}
	}

	private Object value() {
		skipSpace();
		if (pos >= text.length()) {
			throw new IllegalArgumentException("unexpected end");
		}
		char c = text.charAt(pos);
		if (c == '{') {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			pos++;
			if (!next('}')) {
				do {
					skipSpace();
					String key = string();
					expect(':');
					map.put(key, value());
				} while (next(','));
				expect('}');
			}
			return map;
		}
		if (c == '[') {
			List<Object> list = new ArrayList<Object>();
			pos++;
			if (!next(']')) {
				do {
					list.add(value());
				} while (next(','));
				expect(']');
			}
			return list;
		}
		if (c == '"') {
			return string();
		}
		int start = pos;
		while (pos < text.length() && "{}[],: \t\r\n\"".indexOf(text.charAt(pos)) < 0) {
			pos++;
		}
		String word = text.substring(start, pos);
		if (word.equals("true") || word.equals("false")) {
			return Boolean.valueOf(word);
		}
		if (word.equals("null")) {
			return null;
		}
		// Long.valueOf and Double.valueOf also take forms that the JSON standard does not allow,
		// such as a leading plus, leading zeros or a float suffix ("+1", "007", "1.5f"). A whole
		// number beyond the long range throws an IllegalArgumentException.
		try {
			if (word.indexOf('.') < 0 && word.indexOf('e') < 0 && word.indexOf('E') < 0) {
				return Long.valueOf(word);
			}
			return Double.valueOf(word);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("bad value at " + start);
		}
	}

	private String string() {
		expect('"');
		StringBuilder out = new StringBuilder();
		while (pos < text.length() && text.charAt(pos) != '"') {
			char c = text.charAt(pos++);
			if (c == '\\') {
				c = text.charAt(pos++);
				if (c == 'u') {
					c = (char) Integer.parseInt(text.substring(pos, pos + 4), 16);
					pos += 4;
				} else if (c == 'n') {
					c = '\n';
				} else if (c == 't') {
					c = '\t';
				} else if (c == 'r') {
					c = '\r';
				} else if (c == 'b') {
					c = '\b';
				} else if (c == 'f') {
					c = '\f';
				}
			}
			out.append(c);
		}
		expect('"');
		return out.toString();
	}

	private void skipSpace() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
	}

	private boolean next(char c) {
		skipSpace();
		if (pos < text.length() && text.charAt(pos) == c) {
			pos++;
			return true;
		}
		return false;
	}

	private void expect(char c) {
		if (!next(c)) {
			throw new IllegalArgumentException("expected " + c + " at " + pos);
		}
	}

	public static String write(Object value) {
		StringBuilder out = new StringBuilder();
		write(value, out);
		return out.toString();
	}

	private static void write(Object value, StringBuilder out) {
		if (value instanceof Map) {
			out.append('{');
			Iterator<?> entries = ((Map<?, ?>) value).entrySet().iterator();
			while (entries.hasNext()) {
				Map.Entry<?, ?> entry = (Map.Entry<?, ?>) entries.next();
				write(String.valueOf(entry.getKey()), out);
				out.append(':');
				write(entry.getValue(), out);
				out.append(entries.hasNext() ? "," : "");
			}
			out.append('}');
		} else if (value instanceof List) {
			out.append('[');
			Iterator<?> items = ((List<?>) value).iterator();
			while (items.hasNext()) {
				write(items.next(), out);
				out.append(items.hasNext() ? "," : "");
			}
			out.append(']');
		} else if (value instanceof String) {
			String s = (String) value;
			out.append('"');
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '"' || c == '\\') {
					out.append('\\').append(c);
				} else if (c < 0x20) {
					out.append(String.format("\\u%04x", (int) c));
				} else {
					out.append(c);
				}
			}
			out.append('"');
		} else {
			out.append(String.valueOf(value));
		}
	}
}
