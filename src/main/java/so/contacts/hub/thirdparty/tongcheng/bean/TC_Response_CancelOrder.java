/*
 * Response to a cancel request, carrying only the cancelled order's serial id.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

public class TC_Response_CancelOrder extends TC_Response_BaseData {
	private static final long serialVersionUID = 1L;
	/**
	 * The cancelled order; null when the cancel was refused.
	 */
	private String serialId;

	public String getSerialId() {
		return serialId;
	}
}
