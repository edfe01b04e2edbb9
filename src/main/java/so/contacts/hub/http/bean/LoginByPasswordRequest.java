/*
 * Posts mobile and password under ACTION_CODE; getObject builds the answer as
 * LoginByPasswordResponse.
 */
package so.contacts.hub.http.bean;

/**
 * Logs mobile in with its password, already encoded by the account manager.
 */
public class LoginByPasswordRequest extends BaseRequestData<LoginByPasswordResponse> {

    public static final String ACTION_CODE = "200003";

    public String mobile;
    /**
     * Sent exactly as given; no encoding happens in this class.
     */
    public String password;

    public LoginByPasswordRequest(String mobile, String password) {
        super(ACTION_CODE);
        this.mobile = mobile;
        this.password = password;
    }

    @Override
    protected LoginByPasswordResponse getNewInstance() {
        return new LoginByPasswordResponse();
    }
}
