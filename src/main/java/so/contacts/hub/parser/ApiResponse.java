package so.contacts.hub.parser;

/**
 * The plain answer of the order and pay servers: a code ("0000" is success) and one value, such
 * as the new order number.
 */
public class ApiResponse {

    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
