/*
 * Volley POST request that sends form parameters and an optional Cookie header, then parses the
 * body as JSON and copies the first session cookie found in the response headers into that JSON
 * under the key Cookie. The cookie also stays in the public cookie field, so a later request can
 * pass it to setCookie. Charset and JSON failures become ParseErrors for the error listener.
 */
package so.contacts.hub.trafficoffence;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CookieJsonRequest extends Request {
    public String cookie;
    private String rawHeaders;
    private Map<String, String> headers = new HashMap<String, String>(1);
    private Response.Listener<JSONObject> listener;
    private Map<String, String> params;

    public CookieJsonRequest(String url,
                             Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener,
                             Map params) {
        super(Request.Method.POST, url, errorListener);
        this.listener = listener;
        this.params = params;
    }

    /**
     * Each call replaces the previous Cookie value; call it before the request is queued, since
     * getHeaders hands out this map.
     */
    public void setCookie(String cookie) {
        this.headers.put("Cookie", cookie);
    }

    protected void deliverJson(JSONObject response) {
        listener.onResponse(response);
    }

    @Override
    protected void deliverResponse(Object response) {
        deliverJson((JSONObject) response);
    }

    @Override
    public Map<String, String> getHeaders() {
        return this.headers;
    }

    @Override
    protected Map<String, String> getParams() {
        return this.params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response result;
        try {
            String str = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            rawHeaders = response.headers.toString();
            // Searches the header map's toString form, where entries read key=value, for
            // Set-Cookie up to the first semicolon; e.g. a header holding SID=abc; path=/ yields
            // SID=abc, and only the first match is used.
            Pattern p = Pattern.compile("Set-Cookie.*?;");
            Matcher m = p.matcher(rawHeaders);
            if (m.find()) {
                cookie = m.group();
                // strip the leading "Set-Cookie=" and the trailing ";"
                cookie = cookie.substring(11, cookie.length() - 1);
            }

            JSONObject json_obj = new JSONObject(str);
            // With no match, cookie keeps its earlier value, possibly null, and put with a null
            // value removes the key instead of adding it.
            json_obj.put("Cookie", cookie);
            result = Response.success(json_obj,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JSONException je) {
            result = Response.error(new ParseError(je));
        }

        return result;
    }
}
