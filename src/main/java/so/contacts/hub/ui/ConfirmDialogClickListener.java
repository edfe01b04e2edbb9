/*
 * Click handler for the dialog's confirm button that applies the activity's pendingUrl: it sets
 * state 3, dismisses the dialog, ends loading and passes the URL to the location and cinema city
 * updates, in the same order the message handler uses for a received URL.
 */
package so.contacts.hub.ui;

import android.view.View;

import so.contacts.hub.thirdparty.cinema.utils.CinemaUtils;
import so.contacts.hub.util.LocationUtil;
import so.contacts.hub.widget.CommonDialog;

class ConfirmDialogClickListener implements android.view.View.OnClickListener {
    final YellowPageMainActivity activity;
    private final CommonDialog dialog;

    ConfirmDialogClickListener(YellowPageMainActivity yellowPageMainActivity, CommonDialog commondialog) {
        activity = yellowPageMainActivity;
        dialog = commondialog;
    }

    public void onClick(View view) {
        activity.setState(3, activity.pendingUrl);
        dialog.dismiss();
        activity.finishLoading();
        LocationUtil.updateLocation(activity, activity.pendingUrl);
        CinemaUtils.updateCity(activity.pendingUrl);
    }
}
