/*
 * Carries the result of an order submission: one hotel order bean and a list of same-order beans,
 * each stored as given and null until its setter runs.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

import java.util.List;

public class TC_Response_SubmitHotelOrder extends TC_Response_BaseData {

	private static final long serialVersionUID = 1L;
	
	
	private List<TC_HotelSameOrderBean> sameOrderInfoList;
	
	/**
	 * Explicitly null, the same as the default, so a response without an order returns null from
	 * getHotelorder.
	 */
	private  TC_HotelOrderBean hotelorder = null;


	public TC_HotelOrderBean getHotelorder() {
		return hotelorder;
	}

	

	public List<TC_HotelSameOrderBean> getSameOrderInfoList() {
		return sameOrderInfoList;
	}

	

	public void setHotelorder(TC_HotelOrderBean hotelorder) {
		this.hotelorder = hotelorder;
	}

	

	public void setSameOrderInfoList(List<TC_HotelSameOrderBean> sameOrderInfoList) {
		this.sameOrderInfoList = sameOrderInfoList;
	}

	
	
	
}
