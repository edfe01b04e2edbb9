/*
 * Public fields named as their JSON keys: Gson reads the fee server's bill into it and writes it
 * whole into an order's expand.
 */
package so.contacts.hub.shuidianmei.bean;

/**
 * A utility bill: its order, state, amount in yuan ("125.50"), company and account, kind
 * (weg_type 1 water, 2 electricity, 3 gas), the channel it is paid with and when it was made.
 */
public class WEGHistoryBean {
    public String order_no;
    public int status_code;
    public String status_des;
    public String sale_price;
    public String pay_type;
    public String pro_id;
    public String account;
    public String company;
    public int weg_type;
    public String c_time;
}
