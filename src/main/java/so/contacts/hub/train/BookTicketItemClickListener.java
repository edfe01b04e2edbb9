/*
 * Handles a tap on an entry in the time-selection popup list: highlights the tapped text view,
 * copies its text into the activity's board or arrive time according to timeSelectMode, and closes
 * the popup.
 */
package so.contacts.hub.train;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.util.ScreenUtil;

class BookTicketItemClickListener implements AdapterView.OnItemClickListener {
  final YellowPageBookTrainTicketActivity activity;
  Drawable selectedBackground;

  BookTicketItemClickListener(YellowPageBookTrainTicketActivity activity) {
    super();
    this.activity = activity;
    // The highlight drawable is loaded once here, and the same instance is reused for every tapped
    // item.
    selectedBackground = activity.getApplication().getResources().getDrawable(R.drawable.selectedbackground);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    ScreenUtil.setBackground(view, selectedBackground);
    ((TextView) view).setTextColor(16777215);
    // 1: board time is being chosen, 2: arrive time
    if (1 == activity.timeSelectMode) {
      activity.boardTime = ((TextView) view).getText().toString();
      activity.boardTimeText.setText(activity.boardTime);
    } else if (2 == activity.timeSelectMode) {
      activity.arriveTime = ((TextView) view).getText().toString();
      activity.arriveTimeText.setText(activity.arriveTime);
      // Only an arrive-time choice is passed to checkArriveTime; a board-time choice is stored
      // without that check.
      activity.checkArriveTime(activity.arriveTime);

    }
    // The null check lets a tap be handled even when no popup window is held.
    if (null != activity.timeSelectWindow)
      activity.timeSelectWindow.dismiss();
  }
}
