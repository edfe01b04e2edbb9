/*
 * Carries two status strings: the inherited ret_code, which isSuccess reads, and code.
 */
package so.contacts.hub.http.bean;

/**
 * code "0000": the password is set; "-100004": the SMS code is wrong.
 */
public class ResetPasswordResponse extends BaseResponseData {

    private static final long serialVersionUID = 1L;

    public String code;
}
