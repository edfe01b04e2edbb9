package stubs.server;

import java.util.Comparator;
import java.util.Map;

/**
 * Stand-in server for the app's outside HTTP servers: orders data items by one field, numbers by
 * value and strings by text. Items without the field go last.
 */
class FieldComparator implements Comparator<Map<String, Object>> {

	private final String field;
	private final boolean descending;

	FieldComparator(String field, boolean descending) {
		this.field = field;
		this.descending = descending;
	}

	public int compare(Map<String, Object> a, Map<String, Object> b) {
		Object x = a.get(field);
		Object y = b.get(field);
		if (x == null || y == null) {
			return x == y ? 0 : x == null ? 1 : -1;
		}
		int order = x instanceof Number && y instanceof Number
				? Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue())
				: String.valueOf(x).compareTo(String.valueOf(y));
		return descending ? -order : order;
	}
}
