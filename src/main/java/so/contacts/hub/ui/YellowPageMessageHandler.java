/*
 * Main-thread handler for YellowPageMainActivity that turns message codes into actions: starting a
 * ConfigFetchTask under the activity's request lock, showing location or region failure toasts,
 * applying the located city, applying a city URL carried by the message, or reporting a network
 * error. Several cases change the activity through setState, and unknown codes are ignored.
 */
package so.contacts.hub.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import so.contacts.hub.R;
import so.contacts.hub.thirdparty.cinema.utils.CinemaUtils;
import so.contacts.hub.util.LocationUtil;

class YellowPageMessageHandler extends Handler {
    final YellowPageMainActivity activity;

    YellowPageMessageHandler(YellowPageMainActivity yellowPageMainActivity) {
        activity = yellowPageMainActivity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        default:
            break;

        case 8197:
            // tryLock keeps a second task from starting while the lock is held; the activity
            // itself is the task's listener.
            if (activity.requestLock.tryLock()) {
                activity.configTask = new ConfigFetchTask(activity);
                activity.configTask.start();
            }

            activity.unlockRequest();
            break;

        case 627:
            // Mode 1 picks the location-failure text and any other mode the region-download text;
            // both then set state 2 with an empty value.
            if (activity.mode == 1) {
                Toast.makeText(activity, R.string.toast_message_location_failed, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, R.string.toast_message_region_download_failed, Toast.LENGTH_SHORT).show();
            }
            activity.setState(2, "");
            break;

        case 626:
            // Pending copies of this message are dropped, so the toast and state change happen
            // once.
            activity.uiHandler.removeMessages(626);
            Toast.makeText(activity, R.string.toast_message_location_dismiss, Toast.LENGTH_SHORT).show();
            activity.setState(YellowPageMainActivity.STATE_CITY_APPLIED, LocationUtil.getLocCity(activity));
            break;

        case 625:
            // The message object must be a String; a cancelled activity stops loading and the URL
            // is not applied.
            String url = (String) msg.obj;
            
            if (activity.cancelled) {
                activity.stopLoading();
                return;
            }

            activity.setState(3, url);
            activity.finishLoading();
            LocationUtil.updateLocation(activity, url);
            CinemaUtils.updateCity(url);
            break;
            
        case 628:
            activity.onNetworkError();
            break;

        }
    }
}
