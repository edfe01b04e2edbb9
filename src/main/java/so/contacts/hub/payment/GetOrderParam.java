/*
 * Collects through setters everything the pay server's order request needs, and is Serializable as
 * a whole. toRequest flattens it into the request's fields, starting from the order extras and
 * laying the fixed fields over them. The pay extras never go into toRequest; getPayExtras hands
 * them out.
 */
package so.contacts.hub.payment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import so.contacts.hub.core.Config;
import so.contacts.hub.http.OrderEntity;

/**
 * What a payment is for, as the pay server's order request takes it: the service and product,
 * the amount in cents, the voucher spent, an existing order number, the service's own order and
 * its order fields (order extras, sent to the pay server), and the fields the result shows (pay
 * extras, handed back with the result).
 */
public class GetOrderParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private int serviceType;
    private int productType;
    private int productId;
    private int clientType;
    private int amount;
    private long voucherId;
    private String orderNo;
    private OrderEntity orderEntity;
    /**
     * Declared as HashMap, which is Serializable, but built as LinkedHashMap so the entries keep
     * the order they were put in.
     */
    private final HashMap<String, String> orderExtras = new LinkedHashMap<String, String>();
    private final HashMap<String, String> payExtras = new LinkedHashMap<String, String>();

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    /** The amount to pay, in cents. */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    public void setVoucherId(long voucherId) {
        this.voucherId = voucherId;
    }

    public long getVoucherId() {
        return voucherId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderEntity(OrderEntity orderEntity) {
        this.orderEntity = orderEntity;
    }

    public void putOrderExtra(String key, String value) {
        orderExtras.put(key, value);
    }

    public void putPayExtra(String key, String value) {
        payExtras.put(key, value);
    }

    public Map<String, String> getPayExtras() {
        return payExtras;
    }

    /**
     * The order request's fields for the pay server: the user's token and the channel paid with
     * added to this order's fields; the service's own order (else the order fields) as "expand".
     */
    public Map<String, String> toRequest(String ptToken, int payType) {
        // Starts from a copy of the order extras, so the fixed fields put below replace any extra
        // of the same name, e.g. an extra "amount" of "1" gives way to the set amount.
        Map<String, String> request = new LinkedHashMap<String, String>(orderExtras);
        request.put("pt_token", ptToken);
        request.put("pay_type", String.valueOf(payType));
        request.put("service_type", String.valueOf(serviceType));
        request.put("product_type", String.valueOf(productType));
        request.put("product_id", String.valueOf(productId));
        request.put("client_type", String.valueOf(clientType));
        request.put("amount", String.valueOf(amount));
        // Zero means no voucher, so the field is left out; the order number likewise goes in only
        // when set.
        if (voucherId != 0) {
            request.put("voucher_id", String.valueOf(voucherId));
        }
        if (orderNo != null) {
            request.put("order_no", orderNo);
        }
        // Without an orderEntity, the order extras are sent twice: as fields, and again as JSON in
        // expand, e.g. {"k":"v"}.
        request.put("expand", orderEntity != null ? orderEntity.getJson() : Config.mGson.toJson(orderExtras));
        return request;
    }
}
