/*
 * Plain public-field record; distance and duration stay 0 unless set.
 */
package so.dratavia.findplug;

/**
 * A place the user goes to, and the way there once a route was planned: its length in metres and
 * its time in seconds.
 */
public class LocationBean {

	public String address;
	public double latitude;
	public double longitude;
	public float distance;
	public long duration;
}
