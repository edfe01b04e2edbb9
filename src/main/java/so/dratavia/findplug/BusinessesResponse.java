/*
 * Wraps a shop search reply made of a status, counts and the list of BaiduBusiness records, and
 * gives it a short text form for logging.
 */
package so.dratavia.findplug;

import java.io.Serializable;
import java.util.ArrayList;

public class BusinessesResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	public String status;
	public int total_count;
	public int count;
	public ArrayList<BaiduBusiness> businesses;

	@Override
	public String toString() {
		// The status check ignores case, so "ok" also passes. A null status throws here, and once
		// the check passes, a null list throws too.
		if (!status.toUpperCase().equals("OK")) {
			return "{status:" + status + "}";
		}

		StringBuilder sb = new StringBuilder();
		sb.append("{status:").append(status).append(",count:").append(count)
				.append(",businesses.size:").append(businesses.size())
				.append(", ");
		if (businesses.size() > 0) {
			sb.append(businesses.get(0));
		}
		sb.append("}");
		return sb.toString();
	}
}
