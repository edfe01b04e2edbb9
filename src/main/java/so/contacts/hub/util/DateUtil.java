package so.contacts.hub.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for the screens.
 */
public class DateUtil {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd";

    /**
     * Formats a time in milliseconds with the pattern; an empty pattern gives yyyy-MM-dd.
     */
    public static String formatDate(long time, String pattern) {
        if (pattern == null || pattern.length() == 0) {
            pattern = DEFAULT_PATTERN;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
