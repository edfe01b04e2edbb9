/*
 * Holds the fields read from an order's expand JSON by their public names.
 * GameRechargeMessage.parseOrder then fills c_time when it is 0 and always replaces status with
 * display text.
 */
package so.contacts.hub.thirdparty.gamerecharge.bean;

/**
 * A top-up order as its order's expand holds it (the fields the top-up screens send with the
 * order), with the time it was made and its state as shown.
 */
public class GameRechargeOrder {

	public String account;
	public String product_name;
	/** 1 QQ coins, 2 B currency, 3 game currency. */
	public int charge_type;
	public long c_time;
	public String status;

	public String getOrderStatus() {
		return status;
	}
}
