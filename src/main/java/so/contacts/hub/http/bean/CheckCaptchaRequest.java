/*
 * Posts mobile and captcha under an action code. The two-argument constructor uses ACTION_CODE,
 * and the three-argument one lets the caller name another action with the same fields. getObject
 * builds the answer as CheckCaptchaResponse.
 */
package so.contacts.hub.http.bean;

/**
 * Checks the SMS code of mobile. With the login action the server also logs the number in; with
 * another action (200005, before setting a password) it only checks the code.
 */
public class CheckCaptchaRequest extends BaseRequestData<CheckCaptchaResponse> {

    public static final String ACTION_CODE = "200002";

    public String mobile;
    public String captcha;

    public CheckCaptchaRequest(String mobile, String captcha) {
        // Delegates so that both constructors set the fields the same way.
        this(mobile, captcha, ACTION_CODE);
    }

    public CheckCaptchaRequest(String mobile, String captcha, String actionCode) {
        super(actionCode);
        this.mobile = mobile;
        this.captcha = captcha;
    }

    @Override
    protected CheckCaptchaResponse getNewInstance() {
        return new CheckCaptchaResponse();
    }
}
