/*
 * Request for one hotel's details; its body is just the hotelId element, or empty when that is
 * null.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

public class TC_Request_HotelInfo extends TC_Request_BaseData
{
	private String hotelId;

	public void setHotelId(String hotelId)
	{
		this.hotelId = hotelId;
	}
}
