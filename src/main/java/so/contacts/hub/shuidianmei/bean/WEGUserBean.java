/*
 * Has setters only; sendFeeRequest posts a filled bean to the fee server as the query.
 */
package so.contacts.hub.shuidianmei.bean;

/**
 * A fee query, sent as JSON: the utility company's product id and the bill account number.
 */
public class WEGUserBean {
    private String proid;
    private String account;

    public void setProid(String proid) {
        this.proid = proid;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
