/*
 * Declares only login_code beyond ret_code, so the answer's user fields are skipped when this
 * class is built; a missing login_code is null, which falls under "any other code".
 */
package so.contacts.hub.http.bean;

/**
 * login_code "0000": logged in, and the answer also holds the user (pt_token, relate_users);
 * "user_not_exists": no such account; any other code: the password is wrong.
 */
public class LoginByPasswordResponse extends BaseResponseData {

    private static final long serialVersionUID = 1L;

    public String login_code;
}
