/*
 * Order detail query for the serial ids held in one string.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

public class TC_Request_OrderDetail extends TC_Request_BaseData
{
	private String serialIds;
	/**
	 * Both flags are ints, so they are always sent, as 0 when unset.
	 */
	private int isCtripOrderId;
	private int isReturnCash;

	public void setSerialIds(String serialIds)
	{
		this.serialIds = serialIds;
	}

	public void setIsCtripOrderId(int isCtripOrderId)
	{
		this.isCtripOrderId = isCtripOrderId;
	}

	public void setIsReturnCash(int isReturnCash)
	{
		this.isReturnCash = isReturnCash;
	}
}
