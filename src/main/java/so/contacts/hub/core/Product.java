/*
 * Enum that pairs each service kind with a fixed product id and product type, read through
 * getters.
 */
package so.contacts.hub.core;

/**
 * The kinds of service the app sells or reminds of. The product type is the order kind the pay
 * server and the message center know an order by; the product id is the service's id (its
 * FunView id where it has one).
 */
public enum Product {

    cinema(56, 7),
    cinema_commticket(56, 8),
    taxi(19, 16),
    group_buy(73, 13),
    qq_recharge(1015, 18),
    game_recharge(1016, 22),
    /**
     * near and traffic_offence both carry product id 0, so code that matches on the id alone
     * cannot tell them apart.
     */
    near(0, 30),
    traffic_offence(0, 31);

    private final int productId;
    private final int productType;

    private Product(int productId, int productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public int getProductId() {
        return productId;
    }

    public int getProductType() {
        return productType;
    }
}
