/*
 * Contract for services that report a name, a URL-based name, and an expand-matching flag.
 */
package so.contacts.hub.active;

public interface ServiceInfo {
	String getServiceName();
	String getServiceNameByUrl();
	//匹配expands
	boolean needMatchExpandParam();
}
