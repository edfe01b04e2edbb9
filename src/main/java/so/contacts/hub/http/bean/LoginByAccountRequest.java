/*
 * Posts action_code, login_type, uid and username. The answer is built only as BaseResponseData,
 * so getObject keeps ret_code and nothing else.
 */
package so.contacts.hub.http.bean;

/**
 * Logs in with an account of another sign-in (login_type names it, e.g. 6 for the device's
 * sign-in SDK): its user id and name there. Answered with the user when the server knows them.
 */
public class LoginByAccountRequest extends BaseRequestData<BaseResponseData> {

    public static final String ACTION_CODE = "200007";

    public int login_type;
    public String uid;
    public String username;

    public LoginByAccountRequest(int loginType, String uid, String username) {
        super(ACTION_CODE);
        this.login_type = loginType;
        this.uid = uid;
        this.username = username;
    }

    @Override
    protected BaseResponseData getNewInstance() {
        return new BaseResponseData();
    }
}
