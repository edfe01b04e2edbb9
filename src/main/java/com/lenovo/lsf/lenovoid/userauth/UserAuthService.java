/*
 * Wraps each sign-in server call in a static method that sends name/value pairs through
 * TokenFetcher.post and reads the JSON answer. Logins store the ticket in CacheStore under the
 * user name they were given. getSt, getOneKeySt and rename later read it by that same name, so the
 * spelling must match exactly. Token calls return the token or the answer's "error" code in one
 * String. The code helper turns any answer without "error" into "0000".
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.content.Context;

import com.lenovo.lsf.lenovoid.cache.CacheStore;
import com.lenovo.lsf.lenovoid.data.LoginResponse;
import com.lenovo.lsf.lenovoid.net.AppKeyInfo;
import com.lenovo.lsf.lenovoid.net.TokenFetcher;
import com.lenovo.lsf.lenovoid.utility.ChannelUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The sign-in server's account operations: a password or one-key login gives a ticket (TGT), kept
 * per user name in "TgtData"; a ticket gives service tokens (ST) for a realm. Answers that fail
 * are USS error codes.
 */
public final class UserAuthService {
    static String lastResult;
    static boolean logoutPending;

    /**
     * Wakes every thread waiting on the UserAuthService class monitor. The method is synchronized
     * because notifyAll needs that monitor held; without it, it throws
     * IllegalMonitorStateException.
     */
    static synchronized void onResultReceived() {
        UserAuthService.class.notifyAll();
    }

    /**
     * Signs in with the password, or with the one-key login key when oneKey is set.
     */
    public static LoginResponse login(Context context, String userName, String secret, boolean oneKey, String realm) {
        // The arguments after the path alternate name and value. oneKey only changes the name of
        // the secret field from "password" to "loginkey".
        JSONObject answer = TokenFetcher.post("login", "account", userName, oneKey ? "loginkey" : "password", secret,
                "realm", realm, "source", ChannelUtil.getSource(context));
        // A failure returns the code with a null token; getOneKeySt tests the token, not the code.
        if (answer.has("error")) {
            return new LoginResponse(answer.optString("error"), null);
        }
        String tgt = answer.optString("tgt");
        // The ticket and the user id are stored only after an answer without "error", so a failed
        // login leaves any earlier ticket in place.
        CacheStore.saveValue(context, "TgtData", userName, tgt, null);
        CacheStore.setAccountData(context, "Userid", userName, answer.optString("userid"), null);
        return new LoginResponse("0000", tgt);
    }

    /**
     * A service token of the realm for the ticket; the server checks the ticket ("USS-0120" when
     * it is no longer valid).
     */
    public static String getServiceToken(Context context, String realm, String tgt, String appPackageName,
            String appSignature, String extraInfo) {
        // Unlike login, a failure here gives back the error string in place of a token, so callers
        // must tell the two apart.
        JSONObject answer = TokenFetcher.post("st", "realm", realm, "tgt", tgt, "package", appPackageName,
                "signature", appSignature, "extra", extraInfo);
        if (answer.has("error")) {
            return answer.optString("error");
        }
        String st = answer.optString("st");
        // Both the user id and the issue time are stored under the token string itself.
        CacheStore.saveUserIdByToken(context, st, answer.optString("userid"));
        CacheStore.saveStIssuedTime(context, st, answer.optString("time"));
        return st;
    }

    /**
     * A service token for a user signed in here, from the ticket kept for the name.
     */
    public static String getSt(Context context, String realm, String account, String appPackageName,
            String appSignature, String extraInfo) {
        String tgt = CacheStore.getValue(context, "TgtData", account, null);
        // With no stored ticket this answers "USS-0120" without contacting the server, the same
        // code as an expired ticket, so callers handle both cases the same way.
        if (tgt == null) {
            return "USS-0120";
        }
        return getServiceToken(context, realm, tgt, appPackageName, appSignature, extraInfo);
    }

    /**
     * As getSt, signing in again first with the one-key login key when one is kept.
     */
    public static String getOneKeySt(Context context, String realm, String account, String extraInfo) {
        String key = CacheStore.getValue(context, "LenovoUser", "onkey", AccountUtils.getAccountByName(context, account));
        // A successful one-key login stores a fresh ticket under the account, and getSt then reads
        // that ticket. This order makes the returned token come from the new sign-in.
        if (key != null) {
            LoginResponse response = login(context, account, key, true, realm);
            if (response.getToken() == null) {
                return response.getCode();
            }
        }
        // Without a stored key, or after a successful re-login, the token request goes out with no
        // package or signature.
        return getSt(context, realm, account, null, null, extraInfo);
    }

    /**
     * Trades a ticket handed over by another app for a service token of the realm, kept for the
     * user's name; answers that name.
     */
    public static String exchangeAuthToken(Context context, String realm, String authToken) {
        // Only the realm and the handed-over ticket are sent, with no package, signature or extra.
        JSONObject answer = TokenFetcher.post("st", "realm", realm, "tgt", authToken);
        if (answer.has("error")) {
            return answer.optString("error");
        }
        String name = answer.optString("account");
        // The three values are stored under the returned name and the realm. A second exchange for
        // the same name and realm replaces them.
        CacheStore.setRealmData(context, name, realm, "authtoken", answer.optString("st"));
        CacheStore.setRealmData(context, name, realm, "authtokenTime", answer.optString("time"));
        CacheStore.setRealmData(context, name, realm, "authtokenTtl", answer.optString("ttl"));
        // Errors also come back as a plain string, so the caller cannot tell a name from a code by
        // type alone.
        return name;
    }

    /**
     * The key of a third-party sign-in ("qq", "sina"); null when it can't be had.
     */
    public static AppKeyInfo fetchAppKey(Context context, String type) {
        JSONObject answer = TokenFetcher.post("appkey", "type", type);
        if (answer.has("error")) {
            return null;
        }
        // The key and its callback are returned as the server sent them; either may be empty.
        return new AppKeyInfo(answer.optString("appkey"), answer.optString("callback"));
    }

    public static String changePassword(Context context, String account, String password, String newPassword) {
        // The answer becomes "0000" or the server's error code through code.
        return code(TokenFetcher.post("password/change", "account", account, "password", password,
                "newpassword", newPassword));
    }

    /**
     * Sets a new password with the code the server sent for the account (TokenFetcher.fetchCaptcha).
     */
    public static String resetPassword(Context context, String account, String captcha, String newPassword) {
        // captcha must be the code that the server sent for this account.
        return code(TokenFetcher.post("password/reset", "account", account, "captcha", captcha,
                "newpassword", newPassword));
    }

    public static String register(Context context, String email, String password) {
        // The registration source is the same ChannelUtil source that login sends.
        return code(TokenFetcher.post("register", "account", email, "password", password,
                "source", ChannelUtil.getSource(context)));
    }

    /**
     * Binds the mail address or phone number the code was sent to.
     */
    public static String confirmBind(Context context, String tgt, String subAccount, String captcha) {
        // tgt is the signed-in user's ticket; subAccount is the mail address or phone number the
        // captcha went to.
        return code(TokenFetcher.post("bind/confirm", "tgt", tgt, "subaccount", subAccount, "captcha", captcha));
    }

    public static String rename(Context context, String tgt, String name) {
        // Only the server is changed here; RenameTask moves the cached ticket afterwards.
        return code(TokenFetcher.post("rename", "tgt", tgt, "name", name));
    }

    /**
     * Binds a QQ ("qqsns") or Sina Weibo ("sina") user, given the token that sign-in issued to
     * this app's key for that user.
     */
    public static String bindThird(Context context, String tgt, String type, String uid, String accessToken) {
        // uid and accessToken come from the third party's own sign-in for that user.
        return code(TokenFetcher.post("third/bind", "tgt", tgt, "type", type, "uid", uid, "token", accessToken));
    }

    public static String unbindThird(Context context, String tgt, String tid, String type) {
        // tid identifies the binding to remove, alongside the ticket and type.
        return code(TokenFetcher.post("third/unbind", "tgt", tgt, "tid", tid, "type", type));
    }

    /**
     * The third-party types ("qqsns", "sina") bound to the ticket's user; none when they can't
     * be had.
     */
    public static List<String> boundThirds(Context context, String tgt) {
        // optJSONArray gives null when "thirds" is missing or not an array, and the loop then
        // returns an empty list.
        JSONArray thirds = TokenFetcher.post("third/list", "tgt", tgt).optJSONArray("thirds");
        List<String> types = new ArrayList<String>();
        for (int i = 0; thirds != null && i < thirds.length(); i++) {
            // optString turns entries that are not strings into their text form, so a number such
            // as 1 comes back as "1".
            types.add(thirds.optString(i));
        }
        return types;
    }

    private static String code(JSONObject answer) {
        // An answer with no "error" key, including an empty one, counts as success. For example,
        // {} gives "0000" and {"error":"USS-0101"} gives "USS-0101".
        return answer.optString("error", "0000");
    }
}
