/*
 * Posts mobile, password and captcha under ACTION_CODE; getObject builds the answer as
 * ResetPasswordResponse.
 */
package so.contacts.hub.http.bean;

/**
 * Sets the password of mobile (encoded by the account manager), proven by the SMS code.
 */
public class ResetPasswordRequest extends BaseRequestData<ResetPasswordResponse> {

    public static final String ACTION_CODE = "200006";

    public String mobile;
    public String password;
    public String captcha;

    public ResetPasswordRequest(String mobile, String password, String captcha) {
        super(ACTION_CODE);
        this.mobile = mobile;
        this.password = password;
        this.captcha = captcha;
    }

    @Override
    protected ResetPasswordResponse getNewInstance() {
        return new ResetPasswordResponse();
    }
}
