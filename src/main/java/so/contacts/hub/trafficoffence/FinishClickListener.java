/*
 * Click handler that closes the violation record screen by finishing its activity.
 */
package so.contacts.hub.trafficoffence;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final TrafficViolationRecordActivity activity;

    FinishClickListener(TrafficViolationRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
