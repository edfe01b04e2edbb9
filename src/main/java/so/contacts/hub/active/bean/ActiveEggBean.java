/*
 * Plain holder filled by ActiveEggDao from one active_egg row; ActiveEggHelper checks its times
 * against now.
 */
package so.contacts.hub.active.bean;

/**
 * An active egg: the page egg_url opened on a service's page between start_time and end_time
 * (ms).
 */
public class ActiveEggBean {

	public long id;
	public String service_name;
	public String expand_param;
	public String egg_url;
	public long start_time;
	public long end_time;
}
