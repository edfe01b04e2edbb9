/*
 * Holds a room and price query for one hotel; HotelRoomPriceTask fills it in its constructors.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

/**
 * The rooms of a hotel with their prices for a stay; with a room type and policy, only that one,
 * its status checked for an arrival up to queryTime.
 */
public class TC_Request_HotelRooms extends TC_Request_BaseData
{
	private String hotelId;
	private String comeDate;
	private String leaveDate;
	/**
	 * roomTypeId, policyId and queryTime stay null for the whole-hotel query, so only hotelId and
	 * the two dates are sent then.
	 */
	private String roomTypeId;
	private String policyId;
	private String queryTime;

	public void setHotelId(String hotelId)
	{
		this.hotelId = hotelId;
	}

	public void setComeDate(String comeDate)
	{
		this.comeDate = comeDate;
	}

	public void setLeaveDate(String leaveDate)
	{
		this.leaveDate = leaveDate;
	}

	public void setRoomTypeId(String roomTypeId)
	{
		this.roomTypeId = roomTypeId;
	}

	public void setPolicyId(String policyId)
	{
		this.policyId = policyId;
	}

	public void setQueryTime(String queryTime)
	{
		this.queryTime = queryTime;
	}
}
