/*
 * Adds sender to the inherited ret_code; built by CaptchaRequest.getObject.
 */
package so.contacts.hub.http.bean;

/**
 * The number the code's SMS comes from.
 */
public class CaptchaResponse extends BaseResponseData {

    private static final long serialVersionUID = 1L;

    public String sender;
}
