/*
 * Search response; HotelListTask treats a null list and an empty list alike.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

import java.util.List;

public class TC_Response_HotelList extends TC_Response_BaseData {
	private static final long serialVersionUID = 1L;
	/**
	 * Null when no hotel matches.
	 */
	private List<TC_HotelBean> hotelList;

	public List<TC_HotelBean> getHotelList() {
		return hotelList;
	}
}
