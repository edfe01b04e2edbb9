/*
 * Wraps a single hotel info bean beside the inherited status fields; hotelInfo stays null until
 * set.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

public class TC_Response_HotelInfo extends TC_Response_BaseData {

	private static final long serialVersionUID = 1L;

	private  TC_HotelInfoBean hotelInfo;

	

	public TC_HotelInfoBean getHotelInfo() {
		return hotelInfo;
	}

	

	public void setHotelInfo(TC_HotelInfoBean hotelInfo) {
		this.hotelInfo = hotelInfo;
	}

	
	
}
