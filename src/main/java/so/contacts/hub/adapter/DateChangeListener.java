/*
 * Single-method callback; month is 1-based, unlike Calendar.MONTH.
 */
package so.contacts.hub.adapter;

/**
 * Told the month CalendarAdapter shows (1 to 12); flag 1 when it is today's month.
 */
public interface DateChangeListener {
    void updateDate(int year, int month, int flag);
}
