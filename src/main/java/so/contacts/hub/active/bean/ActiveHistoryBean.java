/*
 * Plain row holder; YellowPageActiveHistoryActivity lists these from
 * ActiveHistoryResponse.active_list.
 */
package so.contacts.hub.active.bean;

/**
 * One past activity: its name, what it offered, its icon and when it was last updated
 * ("yyyy-MM-dd HH:mm:ss").
 */
public class ActiveHistoryBean {

	public String name;
	public String description;
	public String icon_url;
	public String update_time;
}
