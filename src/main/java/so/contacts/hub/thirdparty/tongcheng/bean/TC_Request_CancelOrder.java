/*
 * Cancel request for one order, written out by the reflective body of its base class.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

public class TC_Request_CancelOrder extends TC_Request_BaseData
{
	private String serialId;
	/** 1-based index into the cancel reasons. */
	private int cancelReasonCode;
	private String mobile;

	public void setSerialId(String serialId)
	{
		this.serialId = serialId;
	}

	/**
	 * An unset code still goes out as <cancelReasonCode>0</cancelReasonCode>, which is below the
	 * 1-based range.
	 */
	public void setCancelReasonCode(int cancelReasonCode)
	{
		this.cancelReasonCode = cancelReasonCode;
	}

	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}
}
