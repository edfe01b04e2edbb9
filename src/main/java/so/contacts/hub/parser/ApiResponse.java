/*
 * Bean that Gson reads from the order and pay servers' plain answers.
 */
package so.contacts.hub.parser;

import com.google.gson.annotations.SerializedName;

/**
 * The plain answer of the order and pay servers: a code ("0000" is success) and one value, such
 * as the new order number. The pay server calls the code ret_code.
 */
public class ApiResponse {

    /**
     * alternate lets Gson fill code from either key, so one class reads both servers' answers; if
     * both keys appear, the last one read wins.
     */
    @SerializedName(value = "code", alternate = {"ret_code"})
    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
