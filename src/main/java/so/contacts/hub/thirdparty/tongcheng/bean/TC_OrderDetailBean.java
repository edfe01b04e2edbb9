/*
 * Read-only record of one order from an order detail response, whose list holds one per known
 * serial id; only getters are declared.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

/**
 * A hotel order as the order detail shows it. orderStatus is one of New, Confirmed, Cancelled and
 * CheckedIn.
 */
public class TC_OrderDetailBean extends TC_BaseData {
	private static final long serialVersionUID = 1L;
	private String serialId;
	private String hotelName;
	private String roomName;
	/**
	 * The dates stay as the text received; nothing here parses them or checks that leaveDate falls
	 * after comeDate.
	 */
	private String comeDate;
	private String leaveDate;
	/**
	 * rooms is a primitive, so it reads 0 when no value was ever stored.
	 */
	private int rooms;
	private double amount;
	private String contactName;
	private String contactMobile;
	private String orderStatus;

	public String getSerialId() {
		return serialId;
	}

	public String getHotelName() {
		return hotelName;
	}

	public String getRoomName() {
		return roomName;
	}

	public String getComeDate() {
		return comeDate;
	}

	public String getLeaveDate() {
		return leaveDate;
	}

	public int getRooms() {
		return rooms;
	}

	public double getAmount() {
		return amount;
	}

	public String getContactName() {
		return contactName;
	}

	public String getContactMobile() {
		return contactMobile;
	}

	public String getOrderStatus() {
		return orderStatus;
	}
}
