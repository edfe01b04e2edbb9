/*
 * The caller chooses the action code instead of it being fixed, so one class serves both uses of
 * the code; the request posts action_code and mobile, and getObject builds a CaptchaResponse.
 */
package so.contacts.hub.http.bean;

/**
 * Asks the account server to send a code by SMS to mobile; the action code is the code's use
 * (200001 login, 200004 setting a password).
 */
public class CaptchaRequest extends BaseRequestData<CaptchaResponse> {

    public String mobile;

    public CaptchaRequest(String mobile, String type) {
        super(type);
        this.mobile = mobile;
    }

    @Override
    protected CaptchaResponse getNewInstance() {
        return new CaptchaResponse();
    }
}
