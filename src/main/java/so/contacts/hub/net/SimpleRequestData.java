/*
 * Collects named parameters in insertion order and renders them as a URL-encoded query string for
 * PTHTTP.get.
 */
package so.contacts.hub.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters, sent as a URL query.
 */
public class SimpleRequestData {

    /**
     * Keeps the order in which keys were first set; setting a key again replaces its value but
     * leaves it in its first place.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    /**
     * The parameters as "a=1&b=2", each key and value URL-encoded; null values are left out.
     */
    public String toQuery() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
