/*
 * Carries a new order's number from CommitResponse through the fragment's handler.
 */
package so.contacts.hub.shuidianmei.bean;

/**
 * The order made for a bill: its number on the pay server.
 */
public class WEGOrderInfo {
    public String order_no;
}
