/*
 * Main-thread handler that applies results to the booking activity: a picked calendar date becomes
 * departDate and the date display, and codes 256 and 257 refresh the board and arrive time labels
 * from the activity's stored values.
 */
package so.contacts.hub.train;

import android.os.Handler;
import android.os.Message;

import so.contacts.hub.ui.yellowpage.bean.CalendarBean;

class BookTrainTicketHandler extends Handler {
  final YellowPageBookTrainTicketActivity activity;

  BookTrainTicketHandler(YellowPageBookTrainTicketActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    // date picked in the calendar
    case 261:
      CalendarBean calendar = (CalendarBean) msg.obj;
      // A null date is ignored, leaving departDate and the display unchanged.
      if (calendar != null) {
        activity.departDate = calendar.toString();
        activity.setTextCalendar(calendar);
      }
      break;
    case 256:
      activity.boardTimeText.setText(activity.boardTime);
      break;
    case 257:
      activity.arriveTimeText.setText(activity.arriveTime);
      break;
    }
  }
}
