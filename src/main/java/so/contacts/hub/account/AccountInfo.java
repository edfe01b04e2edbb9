package so.contacts.hub.account;

/**
 * The account a login backend (AccountProvider) reports.
 */
public class AccountInfo {
}
