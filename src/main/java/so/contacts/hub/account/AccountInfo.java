/*
 * A plain bean with a mobile number and a user name, both null until set; no validation happens.
 */
package so.contacts.hub.account;

/**
 * The account a login backend (AccountProvider) reports.
 */
public class AccountInfo {
    private String mobile;
    private String username;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
