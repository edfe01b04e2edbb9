/*
 * Holds a list of traffic info beans beside the inherited status strings; the list is stored by
 * reference and stays null until setTrafficInfoList is called.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

import java.util.List;

public class TC_Response_HotelTrafficInfo extends TC_Response_BaseData{

	private static final long serialVersionUID = 1L;

	private   List <TC_TrafficInfoBean> trafficInfoList;

	

	public List<TC_TrafficInfoBean> getTrafficInfoList() {
		return trafficInfoList;
	}

	

	public void setTrafficInfoList(List<TC_TrafficInfoBean> trafficInfoList) {
		this.trafficInfoList = trafficInfoList;
	}

	
	
}
