/*
 * Serializable base of action-server answers; subclasses add their own fields next to ret_code.
 */
package so.contacts.hub.http.bean;

import java.io.Serializable;

/**
 * An answer of the app's action server; ret_code "0000" means the request was carried out.
 */
public class BaseResponseData implements Serializable {

    private static final long serialVersionUID = 1L;

    public String ret_code;

    public boolean isSuccess() {
        // The constant comes first, so a missing ret_code gives false rather than a
        // NullPointerException.
        return "0000".equals(ret_code);
    }
}
