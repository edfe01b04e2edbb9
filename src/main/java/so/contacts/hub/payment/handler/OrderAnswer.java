/*
 * Gson target for the pay server's JSON. The fields carry the server's key names, so parsing maps
 * them by name.
 */
package so.contacts.hub.payment.handler;

/**
 * The pay server's answer to an order request: ret_code "0000", the order number in data and the
 * channel's pay string.
 */
class OrderAnswer {
    String ret_code;
    String msg;
    String data;
    String pay_string;
}
