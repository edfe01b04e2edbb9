/*
 * Plain constants for the Tongcheng endpoints: hotel queries, orders, and area data.
 */
package so.contacts.hub.thirdparty.tongcheng.api;

/**
 * Addresses of the Tongcheng hotel API: hotel queries, orders, and the general data (counties).
 */
public class TongchengConfig
{
	public static final String baseUrl = "http://api.tongcheng.example/handlers/hotel/query";

	public static final String ORDER_URL = "http://api.tongcheng.example/handlers/hotel/order";

	public static final String COUNTY_URL = "http://api.tongcheng.example/handlers/general/area";
}
