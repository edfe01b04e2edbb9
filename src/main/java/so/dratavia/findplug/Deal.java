/*
 * Holds one deal's id, description and link as a serializable record.
 */
package so.dratavia.findplug;

import java.io.Serializable;

public class Deal implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String description;
	public String url;
}
