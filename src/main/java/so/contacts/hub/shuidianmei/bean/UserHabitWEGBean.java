/*
 * Holds one paid account's number; only a getter is declared, so nothing here sets it.
 */
package so.contacts.hub.shuidianmei.bean;

/**
 * A water, electricity or gas bill account the user pays; the account number tells them apart.
 */
public class UserHabitWEGBean {
    private String accountNum;

    public String getAccountNum() {
        return accountNum;
    }
}
