package so.contacts.hub.trafficoffence;

import android.view.View;

/**
 * Despite the name, this only dismisses the code dialog.
 */
class RecordRefreshClickListener implements View.OnClickListener {
    final TrafficViolationRecordActivity activity;

    RecordRefreshClickListener(TrafficViolationRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissCodeDialog();
    }
}
