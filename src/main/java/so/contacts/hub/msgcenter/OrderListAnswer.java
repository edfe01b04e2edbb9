/*
 * Gson fills these fields by name from the order list JSON; OrderListResponse checks ret_code
 * against "0000".
 */
package so.contacts.hub.msgcenter;

import java.util.ArrayList;

import so.contacts.hub.msgcenter.bean.PTOrderBean;

/**
 * The pay server's answer to an order list request.
 */
class OrderListAnswer {
    String ret_code;
    String msg;
    ArrayList<PTOrderBean> data;
}
