/*
 * Contract for ad views: clear releases resources, and setAdImg loads ad data.
 */
package so.contacts.hub.widget;

public interface AdLayout{
	void clear();
	void setAdImg(String adData,boolean isPauseOnScroll, boolean isPauseOnFling);
}
