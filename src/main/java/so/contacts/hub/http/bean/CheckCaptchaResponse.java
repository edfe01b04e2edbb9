/*
 * Declares only registerStatus, so Gson skips the user fields of the answer when it builds this
 * class.
 */
package so.contacts.hub.http.bean;

/**
 * registerStatus 0: the number has an account and is logged in; the answer then also holds the
 * user (pt_token, relate_users).
 */
public class CheckCaptchaResponse extends BaseResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * Gson leaves an int at 0 when the key is absent, so a missing registerStatus reads the same
     * as 0.
     */
    public int registerStatus;
}
