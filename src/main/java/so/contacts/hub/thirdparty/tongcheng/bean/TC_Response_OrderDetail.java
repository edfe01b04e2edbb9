/*
 * Order detail response. Its list is returned as held, so callers check it for null before
 * reading.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

import java.util.List;

public class TC_Response_OrderDetail extends TC_Response_BaseData {
	private static final long serialVersionUID = 1L;
	/**
	 * One entry per serial id asked for that is known; null when none is.
	 */
	private List<TC_OrderDetailBean> orderList;

	public List<TC_OrderDetailBean> getOrderList() {
		return orderList;
	}
}
