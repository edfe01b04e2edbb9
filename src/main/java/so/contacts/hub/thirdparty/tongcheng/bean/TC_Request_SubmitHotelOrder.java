/*
 * Holds the fields of one booking. The base class writes each set field as an escaped element in
 * the body, so a caller sets what the order needs and leaves the rest null.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

/**
 * A hotel order: the room and price policy, the stay, the rooms, the latest arrival, the total and
 * the contact who books.
 */
public class TC_Request_SubmitHotelOrder extends TC_Request_BaseData
{
	private String hotelId;
	private String roomTypeId;
	private String policyId;
	/** The price of each night, "|"-separated. */
	private String daysAmountPrice;
	private String comeDate;
	private String leaveDate;
	/**
	 * rooms is an Integer, not an int, so when left unset it is omitted from the body instead of
	 * being sent as 0.
	 */
	private Integer rooms;
	private String arriveTime;
	/**
	 * The total is text, so its rounding and format are up to the caller; nothing here checks it
	 * against the per-night prices.
	 */
	private String totalAmountPrice;
	private String contactName;
	private String contactMobile;
	private String guestName;
	private String guestMobile;
	private String orderIP;
	/**
	 * An int, so this flag is always sent, as 0 unless set.
	 */
	private int isReturnOrderInfo;

	public void setHotelId(String hotelId)
	{
		this.hotelId = hotelId;
	}

	public void setRoomTypeId(String roomTypeId)
	{
		this.roomTypeId = roomTypeId;
	}

	public void setPolicyId(String policyId)
	{
		this.policyId = policyId;
	}

	public void setDaysAmountPrice(String daysAmountPrice)
	{
		this.daysAmountPrice = daysAmountPrice;
	}

	public void setComeDate(String comeDate)
	{
		this.comeDate = comeDate;
	}

	public void setLeaveDate(String leaveDate)
	{
		this.leaveDate = leaveDate;
	}

	public void setRooms(Integer rooms)
	{
		this.rooms = rooms;
	}

	public void setArriveTime(String arriveTime)
	{
		this.arriveTime = arriveTime;
	}

	public void setTotalAmountPrice(String totalAmountPrice)
	{
		this.totalAmountPrice = totalAmountPrice;
	}

	public void setContactName(String contactName)
	{
		this.contactName = contactName;
	}

	public void setContactMobile(String contactMobile)
	{
		this.contactMobile = contactMobile;
	}

	public void setGuestName(String guestName)
	{
		this.guestName = guestName;
	}

	public void setGuestMobile(String guestMobile)
	{
		this.guestMobile = guestMobile;
	}

	public void setOrderIP(String orderIP)
	{
		this.orderIP = orderIP;
	}

	public void setIsReturnOrderInfo(int isReturnOrderInfo)
	{
		this.isReturnOrderInfo = isReturnOrderInfo;
	}
}
