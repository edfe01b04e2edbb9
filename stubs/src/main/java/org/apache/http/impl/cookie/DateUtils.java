/*
 * Stand-in for the Apache HTTP client that Android carries (org.apache.http.legacy): the date
 * parsing Volley reads cache headers with. Parses the three HTTP date formats (RFC 1123,
 * RFC 1036, asctime) in GMT.
 */
package org.apache.http.impl.cookie;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {

    private static final String[] PATTERNS = {"EEE, dd MMM yyyy HH:mm:ss zzz",
            "EEEE, dd-MMM-yy HH:mm:ss zzz", "EEE MMM d HH:mm:ss yyyy"};

    private DateUtils() {
    }

    public static Date parseDate(String value) throws DateParseException {
        for (String pattern : PATTERNS) {
            // Two-digit years use SimpleDateFormat's default window here; the library starts them
            // at 2000 and strips enclosing quotes.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                return format.parse(value);
            } catch (ParseException e) {
                // try the next format
            }
        }
        throw new DateParseException("Unable to parse the date " + value);
    }
}
