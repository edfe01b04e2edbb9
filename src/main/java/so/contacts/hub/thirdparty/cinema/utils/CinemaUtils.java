/*
 * Gathers static helpers. updateCity writes the "city" key of the "cinema" preferences, which
 * SelectedCity.getCityName reads back. The other helpers only format text and share no state.
 */
package so.contacts.hub.thirdparty.cinema.utils;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.util.CommonUtils;

/**
 * Cinema settings: the city whose cinemas are listed. And how the cinema screens write prices,
 * seats and mobile numbers.
 */
public class CinemaUtils {

    private static final String PREFS = "cinema";

    public static void updateCity(String city) {
        // commit writes to disk before returning, on the calling thread.
        ContactsApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("city", city).commit();
    }

    /**
     * An amount in cents as yuan without trailing zeros: 7000 gives "70", 3550 "35.5", 3505
     * "35.05".
     */
    public static String formatPrice(int cents) {
        // valueOf gives scale 0, and movePointLeft(2) gives scale 2, so 3550 becomes 35.50, which
        // stripTrailingZeros cuts to 35.5. toPlainString is needed because stripping 70.00 leaves
        // 7E+1, which toString would print in that exponent form.
        return BigDecimal.valueOf(cents).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /**
     * An amount in yuan, rounded to cents, without trailing zeros: 35.5f gives "35.5".
     */
    public static String formatPrice(float yuan) {
        // Float.toString gives the shortest decimal text for the float, so 35.5f is read as 35.5
        // and not as its binary expansion; HALF_UP then rounds up a third decimal of 5 or more.
        return new BigDecimal(Float.toString(yuan)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /**
     * The ","-separated parts trimmed, empty ones left out: " 1:5 ,,1:6," gives "1:5,1:6".
     */
    public static String trimSegments(String text) {
        if (TextUtils.isEmpty(text)) {
            // null and "" are returned unchanged.
            return text;
        }
        StringBuilder sb = new StringBuilder();
        // split already drops trailing empty parts; inner empty or blank parts are skipped below,
        // and a comma is added only before parts after the first.
        for (String part : text.split(",")) {
            if (part.trim().length() > 0) {
                sb.append(sb.length() > 0 ? "," : "").append(part.trim());
            }
        }
        return sb.toString();
    }

    /**
     * The mobile number with its middle four digits hidden: "13812345678" gives "138****5678".
     */
    public static String maskMiddle(String mobile) {
        return CommonUtils.maskText(mobile, 3, 6);
    }
}
