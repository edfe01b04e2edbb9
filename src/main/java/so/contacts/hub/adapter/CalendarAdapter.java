/*
 * Feeds a calendar grid (seven cells per row) with either one month of day cells or a single row
 * of week names. In calendar mode the constructor records today's date and buildDays fills days
 * with blank cells before day 1, the month's days, then next-month days that complete the last
 * row. nextMonth and previousMonth move currentYear/currentMonth, rebuild the cells and report the
 * new month to a DateChangeListener. The selection fields are set through selectDay,
 * setSelectedRange and setRangeBeans, and getView reads them to choose each cell's colors, flag
 * text and label.
 */
package so.contacts.hub.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.ui.yellowpage.bean.CalendarBean;
import so.contacts.hub.util.DateUtil;

/**
 * Cell type codes stored in each CalendarBean: 0 week-name header, 1 blank before day 1, 2 a day
 * before today (see buildDays), 3 any other day of the shown month, 4 a next-month day padding the
 * last row.
 */
public class CalendarAdapter extends BaseAdapter {
	
	/**
	 * highlightColor colors the week-name text and type 2 day numbers; selectedColor fills the
	 * selected, pressed and pressed-range cells; inactiveColor backs type 1 and type 2 cells.
	 */
	private int highlightColor = 0;	// 突出显示的颜色
	private int selectedColor = 0;	// 选中的颜色
	private int inactiveColor = 0;	// 不活动的天的颜色

	/**
	 * startText and endText appear in the flag view under the selectedStart and selectedEnd cells.
	 */
	private String startText = "";
	private String endText = "";
	private String titleText = "";
	
	/**
	 * These labels replace the day number of rangeStartDay, rangeEndDay and singleDay, but only
	 * while pressedDay is non-null.
	 */
	private String rangeStartLabel;
	private String rangeEndLabel;
	private String rangeSingleLabel;

	private boolean enabled = false;
	private boolean calendarMode = true;

	/**
	 * The today values stay fixed after construction; currentMonth and currentYear are the month
	 * on screen, with months counted 1 to 12. Outside calendar mode they all remain 0.
	 */
	private int todayDay = 0;
	private int todayMonth = 0;
	private int currentMonth = 0;
	private int todayYear = 0;
	private int currentYear = 0;
	
	private LayoutInflater inflater = null;
	/**
	 * Cells in grid order, seven per row; index modulo 7 is the column and the index into
	 * weekNames.
	 */
	private List<CalendarBean> days = new ArrayList<CalendarBean>();
	private String[] weekNames = new String[7];
	
	private CalendarBean selectedStart = null;
	private CalendarBean selectedEnd = null;
	
	private CalendarBean rangeStartDay =null;
	private CalendarBean rangeEndDay =null;
	private CalendarBean singleDay =null;
	private CalendarBean pressedDay =null;

	/**
	 * Uses the hotel_calendar_in and hotel_calendar_out strings as the start and end flag texts.
	 */
	public CalendarAdapter(Context context,
			boolean isCalendarMode) {
		this(context,isCalendarMode,context.getResources().getString(R.string.hotel_calendar_in), context.getResources().getString(R.string.hotel_calendar_out));
	}
	
	public CalendarAdapter(Context context,
			boolean isCalendarMode,String type1,String type2) {
		calendarMode = isCalendarMode;
		inflater = LayoutInflater.from(context);
		
		highlightColor = context.getResources().getColor(R.color.common_blue);
		selectedColor = context.getResources().getColor(R.color.common_bg_button);
		inactiveColor = context.getResources().getColor(R.color.common_bg);
		startText = type1;
		endText = type2;
		titleText = context.getResources().getString(R.string.hotel_calendar_selection_title);
		
		rangeStartLabel =  context.getResources().getString(R.string.datepicker_range_startdate_label);
		rangeEndLabel =  context.getResources().getString(R.string.datepicker_range_enddate_label);
		rangeSingleLabel =  context.getResources().getString(R.string.datepicker_range_singledate_label);

		weekNames = context.getResources().getStringArray(R.array.week_names);
		// Only calendar mode reads today's date; week-header mode never calls buildDays.
		if (calendarMode) {
			todayDay = DateUtil.getCurrentDay();
			currentMonth = todayMonth = DateUtil.getCurrentMonth();
			currentYear = todayYear = DateUtil.getCurrentYear();
			this.buildDays();
		} else {
			this.buildWeekHeader(context);
		}
	}

	private void buildWeekHeader(Context context) {
		days.clear();
		// Needs week_names to hold at least seven entries, one per column.
		for (int weekDay = 0; weekDay < 7; ++weekDay) {
			CalendarBean dayBean = new CalendarBean();
			dayBean.setWeekInfo(weekNames[weekDay]);
			dayBean.setType(0);
			days.add(dayBean);
		}
	}

	private void buildDays() {
		days.clear();
		// DateUtil receives currentMonth - 1 here, while the beans and the listener get
		// currentMonth itself.
		String firstDay = DateUtil.getFirstDayOfMonth(currentYear, currentMonth - 1);
		long daysOfMonth = DateUtil.getDaysOfMonth(currentYear, currentMonth - 1);
		// 1号之前需要留空的格子数
		int firstDayCount = DateUtil.getWeekdayOfDate(firstDay);
		if (firstDayCount > 0) {
			// Blank cells carry day -1, which getView renders as empty text.
			for (int i = 0; i < firstDayCount; ++i) {
				CalendarBean dayBean = new CalendarBean();
				dayBean.setDay(-1);
				dayBean.setType(1);
				days.add(dayBean);
			}
		}
		for(int i=0;i<daysOfMonth;i++){
			CalendarBean day = new CalendarBean();
			day.setDay(i+1);
			day.setMonth(currentMonth);
			day.setYear(currentYear);
			// Example with today March 15: showing March, days 1 to 14 get type 2 and days 15
			// onward type 3; in any later year the year test fails, so every day is type 3.
			if ((currentYear <= todayYear)
					&& (currentMonth <= todayMonth)
					&& ((i + 1) < todayDay)) {
				day.setType(2);
			} else {
				day.setType(3);
			}
			// The cell's index fixes its column. If three blanks precede day 1, day 1 lands at
			// index 3 and takes weekNames[3].
			int weekInfo = days.size() % 7;
			day.setWeekInfo(weekNames[weekInfo]);
			
			days.add(day);
		}
		// Pads the last row with the next month's first days. With 33 cells, weekInfo is 5, so i =
		// 5 and 6 add days 1 and 2; a full last row adds nothing.
		int weekInfo = days.size() % 7;
		if (weekInfo != 0) {
			for (int i = weekInfo; i < 7; ++i) {
				CalendarBean day = new CalendarBean();
				day.setDay(-weekInfo + i + 1);
				
				int closeMonth = currentMonth;
				int closeYear = currentYear;
				// December's padding belongs to January of the following year.
				if (currentMonth == 12) {
					closeYear = currentYear + 1;
					closeMonth = 1;
				} else {
					closeMonth = currentMonth + 1;
				}
				day.setMonth(closeMonth);
				day.setYear(closeYear);
				day.setType(4);
				days.add(day);
			}
			return;
		}
	}

	public void clearSelectedEnd() {
		selectedEnd = null;
	}

	public void selectDay(int position, int selectType) {
		// Positions past the last cell are ignored. selectType 1 sets the start, 2 the end and 6
		// the pressed day; any other value changes nothing.
		if (position <= -1 + days.size()) {
			CalendarBean currentDay = days.get(position);
			if (selectType == 1) {
				selectedStart = currentDay;
				notifyDataSetChanged();
			} else if (selectType == 2) {
				selectedEnd = currentDay;
				notifyDataSetChanged();
			} else if (selectType == 6) {
				pressedDay = currentDay;
				notifyDataSetChanged();
			}
		}

	}

	public void notifyCurrentDate(DateChangeListener listener) {
		if (listener != null) {
			int i = 0;
			// The flag is 1 when currentMonth equals todayMonth, otherwise 0.
			if (currentMonth == todayMonth) {
				i = 1;
			}
			listener.updateDate(currentYear, currentMonth, i);
		}
	}

	/**
	 * Does not call notifyDataSetChanged; setRangeBeans and the clear methods don't either, so the
	 * caller must refresh the grid.
	 */
	public void setSelectedRange(CalendarBean start, CalendarBean end) {
		selectedStart = start;
		selectedEnd = end;
	}

	public void setRangeBeans(CalendarBean pressed, CalendarBean dayStart , CalendarBean dayEnd ,CalendarBean single) {
		pressedDay = pressed;
		rangeStartDay = dayStart;
		rangeEndDay = dayEnd;
		singleDay = single;
	}

	/**
	 * 清空选中的入住时间
	 */
	public void clearSelectedStart() {
		selectedStart = null;
	}

	/**
	 * There is no forward limit, and the listener always gets flag 0.
	 */
	public void nextMonth(DateChangeListener listener) {
		if (currentMonth == 12) {
			currentYear = 1 + currentYear;
			currentMonth = 1;
		} else {
			currentMonth = 1 + currentMonth;
		}
		buildDays();
		notifyDataSetChanged();
		if (listener != null) {
			listener.updateDate(currentYear, currentMonth, 0);
		}
	}

	public void previousMonth(DateChangeListener listener) {
		int noChanged =  0;
		// Moving back stops at today's month. noChanged 2 means the month did not move; the cells
		// are then not rebuilt.
		if (currentYear == todayYear){
			if(currentMonth <= todayMonth){
				noChanged=2;
			} else {
				currentMonth = currentMonth - 1;
			}
		} else if (currentYear > todayYear){
			if(currentMonth > 1){
				currentMonth = currentMonth - 1;
			} else {
				currentYear = currentYear-1;
				currentMonth = 12;
			}
		} else {
			noChanged=2;
		}
		if(noChanged<2){
			buildDays();
			notifyDataSetChanged();
		}
		if(listener != null){
			// Landing on today's month overrides the flag with 1, including when the move was
			// refused. Today March 2024: from April it goes to March and reports 1; from March it
			// stays put and still reports 1.
			if(currentYear == todayYear && currentMonth == todayMonth){
				noChanged =1;
			}
			listener.updateDate(currentYear, currentMonth, noChanged);
		}
	}

	@Override
	public int getCount() {
		if(days == null){
			return 0;
		}
		return days.size();
	}

	@Override
	public Object getItem(int position) {
		if (days == null){
			return null;
		}
		return days.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row view keeps its old colors and text, so every branch below sets them
		// again.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.view_cell_day, null);
		}
		
		TextView dayVew = (TextView) convertView.findViewById(R.id.day_textview);
		TextView flagText = (TextView) convertView.findViewById(R.id.flag_textview);
		
		// The flag text is hidden unless the cell is the selected start or end.
		flagText.setText("");
		flagText.setVisibility(View.GONE);
		
		CalendarBean dayBean = days.get(position);
		if(dayBean.getType() == 0){
			dayVew.setTextColor(highlightColor);
			convertView.setBackgroundColor(Color.WHITE);
			dayVew.setText(dayBean.getWeekInfo());
		} else {
			int currentDay = dayBean.getDay();
			// Colors are chosen in order: selected start, selected end, pressed day, then the cell
			// type. Cells are matched with CalendarBean.equals.
			if(dayBean.equals(selectedStart)){
				flagText.setVisibility(View.VISIBLE);
				dayVew.setTextColor(Color.WHITE);
				convertView.setBackgroundColor(selectedColor);
				flagText.setText(startText);
			} else if(dayBean.equals(selectedEnd)){
				flagText.setVisibility(View.VISIBLE);
				dayVew.setTextColor(Color.WHITE);
				convertView.setBackgroundColor(selectedColor);
				flagText.setText(endText);
			} else if(pressedDay != null && dayBean.equals(pressedDay)) {  //选中项颜色
				dayVew.setTextColor(Color.WHITE);
				convertView.setBackgroundColor(selectedColor);
			} else if(dayBean.getType() == 1){
				convertView.setBackgroundColor(inactiveColor);
				dayVew.setTextColor(Color.BLACK);
			} else if(dayBean.getType() == 2){
				convertView.setBackgroundColor(inactiveColor);
				dayVew.setTextColor(highlightColor);
			} else if(dayBean.getType() == 3){
				convertView.setBackgroundColor(Color.WHITE);
				dayVew.setTextColor(Color.BLACK);
			} else if(dayBean.getType() == 4){
				convertView.setBackgroundColor(Color.TRANSPARENT);
				dayVew.setTextColor(Color.BLACK);
			}
			
			// While a day is pressed, the range start, end and single days show their labels
			// instead of the day number. A range start that isn't the pressed day reverts to black
			// on white; a range end that isn't pressed only gets black text.
			if (currentDay == -1) {
				dayVew.setText("");
			} else {
				if (pressedDay != null){
					if (dayBean.equals(rangeStartDay)) {
						dayVew.setText(rangeStartLabel);
						if (pressedDay != null && !pressedDay.equals(dayBean)){
							dayVew.setTextColor(Color.BLACK);
							convertView.setBackgroundColor(Color.WHITE);
						} else if(pressedDay != null && pressedDay.equals(dayBean)) {
							convertView.setBackgroundColor(selectedColor);
							dayVew.setTextColor(Color.WHITE);
						}
					} else if (dayBean.equals(rangeEndDay)) {
						dayVew.setText(rangeEndLabel);
						if (pressedDay != null && !pressedDay.equals(dayBean)){
							dayVew.setTextColor(Color.BLACK);
						} else {
							convertView.setBackgroundColor(selectedColor);
							dayVew.setTextColor(Color.WHITE);
						}
					} else if (dayBean.equals(singleDay)) {
						dayVew.setText(rangeSingleLabel);
					} else {
						dayVew.setText(String.valueOf(currentDay));
					}
				} else {
					dayVew.setText(String.valueOf(currentDay));
				}
			}
		}
		// Storing the bean as the tag lets click handling read the tapped cell's day back from the
		// view.
		convertView.setTag(dayBean); 
		return convertView;
	}
}
