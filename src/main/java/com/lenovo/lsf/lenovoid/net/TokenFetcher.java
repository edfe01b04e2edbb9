/*
 * Every request goes through post, which form-encodes name/value pairs, sends them as an HTTP POST
 * and parses the body as JSON; any failure, from connecting to parsing, becomes one error object.
 * The query methods map that JSON onto results: queryUserInfo and fetchOneKeyInfo return null for
 * the failure code, while fetchCaptcha and fetchRegisterStatus fold it into their own results.
 * Calls block on the network, so they run off the UI thread.
 */
package com.lenovo.lsf.lenovoid.net;

import android.content.Context;

import com.lenovo.lsf.lenovoid.utility.AppInfo;
import com.lenovo.lsf.lenovoid.utility.ChannelUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil;
import com.lenovo.lsf.lenovoid.utility.OneKeyInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the sign-in (USS) server at https://accounts.example/interserver/: each call posts a
 * form and reads a JSON answer, which holds "error" (a USS code) when the server refuses.
 */
public final class TokenFetcher {
    static final String BASE = "https://accounts.example/interserver/";

    /**
     * Posts the name/value pairs (null values are left out); a failed connection answers
     * {"error":"USS-0x0202"}.
     */
    public static JSONObject post(String path, String... form) {
        try {
            StringBuilder body = new StringBuilder();
            // The varargs are read in pairs, and an odd trailing name is ignored. For example,
            // ("account","a@b","country",null) builds "account=a%40b": the null pair is skipped,
            // and "&" goes only between entries.
            for (int i = 0; i + 1 < form.length; i += 2) {
                if (form[i + 1] != null) {
                    body.append(body.length() == 0 ? "" : "&").append(form[i]).append('=')
                            .append(URLEncoder.encode(form[i + 1], "UTF-8"));
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(BASE + path).openConnection();
            // Connecting and reading each get 15 seconds; a timeout throws and ends in the catch
            // below with the failure code.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // getInputStream throws for HTTP error statuses, so server errors also end in the
            // catch instead of being parsed.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns -1 at the end of the stream; the text is decoded as UTF-8
            // only once it is complete, so multibyte characters split across buffers stay intact.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                text.write(buffer, 0, n);
            }
            in.close();
            return new JSONObject(text.toString("UTF-8"));
        } catch (Exception e) {
            LogUtil.info("TokenFetcher", path + ": " + e);
            try {
                // The failure has the same shape as a server refusal, so callers check a single
                // "error" field for both.
                return new JSONObject().put("error", "USS-0x0202");
            } catch (JSONException never) {
                throw new IllegalStateException(never);
            }
        }
    }

    /**
     * What the server knows of the user a service token (ST) of the realm belongs to.
     */
    public static TokenInfo queryUserInfo(Context context, String st, String realm) {
        JSONObject answer = post("userinfo", "st", st, "realm", realm);
        // A connection failure gives null; a server refusal instead gives a TokenInfo with its
        // error code set.
        if ("USS-0x0202".equals(answer.optString("error"))) {
            return null;
        }
        JSONObject bound = answer.optJSONObject("bound");
        // Absent fields become null (optString with a null default) and an absent "verified"
        // becomes false; the bound account exists only when the answer has a "bound" object.
        return new TokenInfo(answer.optString("error", null), answer.optString("account", null),
                answer.optBoolean("verified"), answer.optString("userid", null), answer.optString("time", null),
                bound == null ? null : new TokenAccount(bound.optString("name", null), bound.optString("status", null)));
    }

    /**
     * Has the server send a code to the account (type 2: to reset its password) or, with the
     * signed-in user's ticket, to a mail address or phone number to bind (type 3). Answers 0 when
     * sent, 135 for an account the server can't send to, another number on other failures.
     */
    public static int fetchCaptcha(Context context, String account, int type, String countryCode, String tgt) {
        JSONObject answer = post("captcha", "account", account, "type", String.valueOf(type), "country", countryCode,
                "tgt", tgt);
        // A missing "code", which includes every connection failure, gives 1; callers treat that
        // as a failure because only 0 means sent.
        return answer.optInt("code", 1);
    }

    /**
     * Opens a one-key registration; null when the server can't be reached.
     */
    public static OneKeyInfo fetchOneKeyInfo(Context context) {
        AppInfo.getInstance().init(context);
        JSONObject answer = post("onekey/info", "deviceid", AppInfo.getInstance().getDeviceId(),
                "source", ChannelUtil.getSource(context));
        if ("USS-0x0202".equals(answer.optString("error"))) {
            return null;
        }
        List<String> keys = new ArrayList<String>();
        JSONArray array = answer.optJSONArray("keys");
        // A missing "keys" array gives an empty list rather than null.
        for (int i = 0; array != null && i < array.length(); i++) {
            keys.add(array.optString(i));
        }
        return new OneKeyInfo(answer.optString("id", null), keys, answer.optString("loginkey", null),
                answer.optString("sms_to", null), answer.optString("error", null));
    }

    /**
     * "phone:registerId:status:validate" once the registration SMS has arrived, "USS-0-1" while
     * it has not, another USS code on failure.
     */
    public static String fetchRegisterStatus(Context context, String id) {
        JSONObject answer = post("onekey/status", "id", id);
        // Falls back to "error" when there is no "status", so a failed connection returns the
        // failure code.
        return answer.optString("status", answer.optString("error"));
    }
}
