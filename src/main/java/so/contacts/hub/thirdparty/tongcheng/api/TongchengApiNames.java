/*
 * Returns the API name unchanged, so "GetHotelDetail" is sent as "GetHotelDetail".
 */
package so.contacts.hub.thirdparty.tongcheng.api;

/**
 * Names of the Tongcheng API's services.
 */
public class TongchengApiNames
{
	/**
	 * The service name a request's header gives for the API, e.g. "GetHotelDetail".
	 */
	public static String getServiceName(String apiName)
	{
		return apiName;
	}
}
