/*
 * Wraps a list of City58Item with a numeric status. toString prints the status and the list size,
 * for example "status = 0 ,items size: 3".
 */
package so.dratavia.findplug;

import java.io.Serializable;
import java.util.List;

public class City58Response implements Serializable {
	private static final long serialVersionUID = 2660651000387373411L;
	public List<City58Item> data;
	public int status;


	@Override
	public String toString() {

		int status = this.status;
		String itemSize = "";

		itemSize += " ,items size: "+ data.size();

		String strInfo = "status = " + status + itemSize;

		return strInfo;


	}
}
