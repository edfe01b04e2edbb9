/*
 * One listing item with its post time, title, text, price, link and id. It reports no location,
 * and its text form prints every field except title.
 */
package so.dratavia.findplug;

public class City58Item  extends SourceItemObject{
	private static final long serialVersionUID = 2573147111815599521L;

	public String posttime;
	public String title;
	public String describe;
	public String price;
	public String targeturl;
	public String adid;


	/**
	 * Both coordinates are always 0 because the item has no position fields.
	 */
	@Override
	public double getLatitude() {
		return 0;
	}

	@Override
	public double getLongitude() {
		return 0;
	}
	
	@Override
	public String toString() {
		
		  String itemInfo = "";
		  itemInfo += " ,adid = "+adid;
		  itemInfo += " ,description = "+describe;
		  itemInfo += " ,price = "+price;
		  itemInfo += " ,posttime = "+posttime;
		  itemInfo += " ,targetUrl = "+targeturl;
		  return itemInfo;
	}
}
