/*
 * Takes the year and month picked in the dialog, stores them on the pay activity, and posts 8195
 * to its handler so the screen shows the new values.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import so.contacts.hub.widget.CustomYearAndMonthDialog.IGetYearAndMonthCallback;

class PayYearMonthCallback implements IGetYearAndMonthCallback {
	
	final YellowPageHotelPayActivity activity;
	
	PayYearMonthCallback(YellowPageHotelPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void getYearAndMonthCallback(int year, int month) {
		activity.selectedYear = year;
		activity.selectedMonth = month;
		// 通知界面更新所选年月
		activity.handler.sendEmptyMessage(8195);
	}

}
