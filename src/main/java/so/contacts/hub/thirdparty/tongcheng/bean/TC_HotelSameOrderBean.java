/*
 * Read-only record of one existing order, giving its order number as text and its amount, through
 * getters only.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

/**
 * An order the contact already holds for the same stay.
 */
public class TC_HotelSameOrderBean extends TC_BaseData {
	private static final long serialVersionUID = 1L;
	private String tcOrder;
	private double amount;

	public String getTcOrder() {
		return tcOrder;
	}

	public double getAmount() {
		return amount;
	}
}
