/*
 * Converts between milliseconds, Date objects and text, most of it in the yyyy-MM-dd form that
 * parseDate, getNextDay and getWeekdayOfDate share. Every call builds its own SimpleDateFormat,
 * since that class keeps state while it works and cannot be shared between threads. Months given
 * as arguments count from 0, as Calendar's do, while getCurrentMonth returns them from 1; most
 * helpers follow the device's locale, and parseDate and formatTwoDigits fix the US locale.
 */
package so.contacts.hub.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for the screens.
 */
public class DateUtil {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd";

    /**
     * The time now in milliseconds.
     */
    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Formats a time in milliseconds with the pattern; an empty pattern gives yyyy-MM-dd.
     */
    public static String formatDate(long time, String pattern) {
        if (pattern == null || pattern.length() == 0) {
            pattern = DEFAULT_PATTERN;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Parses the text with the pattern into milliseconds; 0 when it doesn't fit.
     */
    public static long parseTime(String text, String pattern) {
        try {
            // SimpleDateFormat reads leniently here, so a day 32 rolls over into the next month
            // instead of failing.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * A time in milliseconds as the device shows a date with its time of day.
     */
    public static String formatTime(long time, Context context) {
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }

    /**
     * Whether the time of day now is hour:minute or later.
     */
    public static boolean isTimeAfter(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(now());
        // Compares minutes since midnight: at 9:05 and for (9, 0) that is 545 against 540, so the
        // result is true; the same minute also counts as after.
        return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) >= hour * 60 + minute;
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 1 to 12. */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** The first day of the month (0 to 11) as yyyy-MM-dd. */
    public static String getFirstDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Clearing first zeroes the time of day, so the millisecond value is midnight of the
        // first.
        calendar.clear();
        calendar.set(year, month, 1);
        return formatDate(calendar.getTimeInMillis(), DEFAULT_PATTERN);
    }

    /** The number of days of the month (0 to 11). */
    public static long getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        // Month 1 of a leap year gives 29, since months count from 0.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The weekday of a yyyy-MM-dd date, 0 for Sunday to 6 for Saturday; -1 for a bad date. */
    public static int getWeekdayOfDate(String date) {
        Date day = parseDate(date);
        if (day == null) {
            return -1;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        // Calendar numbers Sunday 1 to Saturday 7, so subtracting 1 gives the 0 to 6 range.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** 5 gives "05". */
    public static String formatTwoDigits(int value) {
        // The US locale keeps the digits ASCII whatever the device's language.
        return String.format(Locale.US, "%02d", value);
    }

    /** A yyyy-MM-dd date as a Date, or null when it is no such date. */
    public static Date parseDate(String date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(DEFAULT_PATTERN, Locale.US);
        // Strict reading: a day 30 of February is refused instead of rolling into March.
        format.setLenient(false);
        try {
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The day after a yyyy-MM-dd date, as yyyy-MM-dd; null for a bad date. */
    public static String getNextDay(String date) {
        Date day = parseDate(date);
        if (day == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        // Adding to the day field lets Calendar carry into the next month or year.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return formatDate(calendar.getTimeInMillis(), DEFAULT_PATTERN);
    }

    /** A yyyy-MM-dd date as the flight search takes it, yyyyMMdd. */
    public static String toQueryDate(String date) {
        // Every dash is removed, so the result is yyyyMMdd only when the input is already in
        // yyyy-MM-dd form.
        return date == null ? null : date.replace("-", "");
    }

    /**
     * The date in the pattern; "" for null.
     */
    public static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * The text read with the pattern, or null when it does not read so.
     */
    public static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Calendar days from one day to the other: 1 from today to tomorrow, whatever the times.
     */
    public static int daysBetween(Date from, Date to) {
        Calendar start = midnight(from);
        Calendar end = midnight(to);
        // Rounding absorbs days of 23 or 25 hours when daylight saving changes: 23 hours is about
        // 0.96 of a day and rounds to 1.
        return Math.round((end.getTimeInMillis() - start.getTimeInMillis()) / (24 * 60 * 60 * 1000f));
    }

    /**
     * The same calendar day at 00:00:00.000 in the default time zone.
     */
    private static Calendar midnight(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /**
     * A span of milliseconds as whole seconds and the unit: (65500, "s") gives "65s".
     */
    public static String formatDuration(long millis, String secondUnit) {
        // Integer division drops the rest of a second, so 999 milliseconds with "s" give "0s".
        return millis / 1000 + secondUnit;
    }
}
