/*
 * A value type for one date cell. valueOf fills year, month and day from a Date using the default
 * Calendar, and getFormatStr renders the zero-padded date. Equality, ordering and hashing use only
 * year, month and day, so cells with a different type or week label but the same date count as
 * equal in sets and sorts.
 */
package so.contacts.hub.ui.yellowpage.bean;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * One cell of the date picker: a day (month 1-12) with its weekday label, or a week-header or
 * blank cell; type tells which (0 week header, 1 blank, 2 past day, 3 day, 4 next month's day).
 */
public class CalendarBean implements Serializable, Comparable<CalendarBean> {

	private static final long serialVersionUID = 1L;

	private int year;
	private int month;
	private int day;
	private int type;
	private String weekInfo;

	/**
	 * The day of the date, its type and week label unset.
	 */
	public static CalendarBean valueOf(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		CalendarBean bean = new CalendarBean();
		bean.year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so January (0) is stored as 1.
		bean.month = calendar.get(Calendar.MONTH) + 1;
		bean.day = calendar.get(Calendar.DAY_OF_MONTH);
		return bean;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getWeekInfo() {
		return weekInfo;
	}

	public void setWeekInfo(String weekInfo) {
		this.weekInfo = weekInfo;
	}

	/**
	 * The date as "yyyy-MM-dd".
	 */
	public String getFormatStr() {
		// Zero padding gives fixed-width strings for four-digit years, which lets compareTo order
		// dates by plain string comparison.
		return String.format("%04d-%02d-%02d", year, month, day);
	}

	@Override
	public String toString() {
		return getFormatStr();
	}

	/**
	 * The same date, whatever the cell.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CalendarBean)) {
			return false;
		}
		CalendarBean other = (CalendarBean) o;
		return year == other.year && month == other.month && day == other.day;
	}

	/**
	 * Earlier dates first.
	 */
	@Override
	public int compareTo(CalendarBean other) {
		// With padding, month 9 becomes "09" and sorts before "10". Without it, "9" would sort
		// after "10".
		return getFormatStr().compareTo(other.getFormatStr());
	}

	@Override
	public int hashCode() {
		// Combines the same three fields that equals uses, so equal dates share a hash. For
		// example, year 1, month 2, day 3 gives (12 + 2) * 31 + 3 = 437.
		return (year * 12 + month) * 31 + day;
	}
}
