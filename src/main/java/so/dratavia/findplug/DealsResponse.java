/*
 * Wraps a deal reply made of a status, counts and a Deal list, and gives it a short text form for
 * logging.
 */
package so.dratavia.findplug;

import java.io.Serializable;
import java.util.ArrayList;

public class DealsResponse implements Serializable{
	private static final long serialVersionUID = 1L;
	String status;
	int total_count;
	int count;
	ArrayList<Deal> deals;
	
	@Override
	public String toString() {
		// Unlike BusinessesResponse, this match is case-sensitive, so only an exact "OK" goes on
		// to print the counts and the first deal.
		if (!status.equals("OK")) {
			return "{status:" + status + "}";
		}
		
		StringBuilder sb = new StringBuilder();
		sb.append("{status:").append(status)
		.append(",count:").append(count)
		.append(",businesses.size:").append(deals.size())
		.append(", ");
		if (deals.size() > 0) {
			sb.append(deals.get(0));
		}
		sb.append("}");
		return sb.toString();
	}
}
