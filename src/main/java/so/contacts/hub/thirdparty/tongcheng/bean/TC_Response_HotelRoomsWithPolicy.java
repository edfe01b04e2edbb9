/*
 * Flattens the received room types and their price policies into one display entry per room and
 * policy pair, the form the room list shows.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

import java.util.ArrayList;
import java.util.List;

public class TC_Response_HotelRoomsWithPolicy extends TC_Response_BaseData {
	private static final long serialVersionUID = 1L;
	/**
	 * The room types, each with its price policies; null when none is offered.
	 */
	private List<TC_HotelRoomBean> hotelRoomList;

	/**
	 * One entry per room type and price policy, in the order received; a room type without
	 * policies gives none. Empty when there are no rooms.
	 */
	public List<TCHotelRoomWithPricePolicyBean> getDisplayHotelRoomList() {
		List<TCHotelRoomWithPricePolicyBean> rooms = new ArrayList<TCHotelRoomWithPricePolicyBean>();
		if (hotelRoomList != null) {
			for (TC_HotelRoomBean room : hotelRoomList) {
				if (room.getPricePolicyList() != null) {
					for (TC_HotelRoom_PricePolicyInfoBean policy : room.getPricePolicyList()) {
						// A new bean is made per policy, so a room with 3 policies yields 3
						// entries that share that room's data.
						TCHotelRoomWithPricePolicyBean bean = new TCHotelRoomWithPricePolicyBean(room);
						bean.setPricePolicyInfo(policy);
						rooms.add(bean);
					}
				}
			}
		}
		return rooms;
	}
}
