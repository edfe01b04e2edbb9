package so.contacts.hub.trafficoffence;

import android.view.View;

/**
 * Queries the record's vehicle again; a new captcha, when the site asks for one, shows in the
 * open code dialog.
 */
class RecordRefreshClickListener implements View.OnClickListener {
    final TrafficViolationRecordActivity activity;

    RecordRefreshClickListener(TrafficViolationRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.queryViolation(activity.vehicle);
    }
}
