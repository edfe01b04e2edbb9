/*
 * Gson target for one linked account of the logged-in user.
 */
package so.contacts.hub.http.bean;

/**
 * An account linked to the logged-in user: type 1 is the phone number account, whose accName is
 * the number.
 */
public class RelateUserResponse {
    public int type;
    public String accName;
}
