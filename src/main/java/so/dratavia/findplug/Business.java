/*
 * Holds a shop's id, name, web and mobile links, city and float coordinates as a serializable
 * record.
 */
package so.dratavia.findplug;

import java.io.Serializable;

public class Business implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public String name;
	public String url;
	public String h5_url;
	public String city;
	public float latitude;
	public float longitude;

}
