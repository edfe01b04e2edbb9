/*
 * Carries an order's serial id and amount through plain accessors.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

/**
 * 酒店订单
 * 
 */
public class TC_HotelOrderBean extends TC_BaseData
{
	private static final long serialVersionUID = 1L;
	/**
	 * Defaults to 0.0 until setAmount is called.
	 */
	private double amount;
	private String serialId;

	public double getAmount()
	{
		return amount;
	}

	public String getSerialId()
	{
		return serialId;
	}

	public void setAmount(double amount)
	{
		this.amount = amount;
	}

	public void setSerialId(String serialId)
	{
		this.serialId = serialId;
	}
}
