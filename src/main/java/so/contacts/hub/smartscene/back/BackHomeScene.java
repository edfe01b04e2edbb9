/*
 * Raises a once-a-day notification that opens BackHomeDetailActivity. A pass returns at once when
 * back_notify_check_date already holds today's day or no home address is kept. Otherwise it
 * notifies and then stores today's day.
 */
package so.contacts.hub.smartscene.back;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import java.util.Calendar;

import so.contacts.hub.R;
import so.contacts.hub.account.UserHabitManager;
import so.contacts.hub.smartscene.SmartSceneHub;
import so.contacts.hub.smartscene.SmartSceneListener;

/**
 * The back-home smart scene: once a day, when the user keeps a home address, a notification
 * offers the way home; tapping it opens BackHomeDetailActivity.
 */
public class BackHomeScene implements SmartSceneListener {

	/**
	 * Used both as the notification id, so a new notification replaces an old one still shown, and
	 * as the PendingIntent request code.
	 */
	static final int NOTIFICATION_ID = 1001;

	/**
	 * Like the route callbacks, only the day of the month is kept in back_notify_check_date: a
	 * day the route was checked or offered gets no notification.
	 */
	@Override
	public void onSceneTrigger(Context context, SmartSceneHub ssHub) {
		SharedPreferences prefs = ssHub.getPreferences();
		int day = Calendar.getInstance().get(Calendar.DATE);
		// The default of -1 never equals a day from 1 to 31, so the first pass notifies. When
		// there is no address nothing is stored, so later passes that day check again.
		if (prefs.getInt("back_notify_check_date", -1) == day || UserHabitManager.getInstance().getFirstAddress() == null) {
			return;
		}
		Intent intent = new Intent(context, BackHomeDetailActivity.class);
		// Needed because the activity is started from a notification with a context that is not an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context)
				.setContentTitle(context.getString(R.string.back_home_title))
				.setContentText(context.getString(R.string.back_home_notify))
				.setWhen(System.currentTimeMillis())
				.setSmallIcon(R.drawable.notify_icon)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT))
				.build());
		// Written only after notify. For example, a pass on the 5th stores 5 and later passes that
		// day return; on the 6th the value differs and a notification shows again.
		prefs.edit().putInt("back_notify_check_date", day).commit();
	}
}
