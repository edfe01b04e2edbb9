/*
 * Click handler for the code dialog's confirm control: it shows a loading dialog, marks the code
 * as entered, stores the dialog flag as false and sends the typed code with the current vehicle to
 * the query helper.
 */
package so.contacts.hub.trafficoffence;

import android.view.View;

class QueryClickListener implements View.OnClickListener {
    final TrafficViolationRecordActivity activity;

    QueryClickListener(TrafficViolationRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoadingDialog();
        activity.codeVerified = true;
        activity.saveCodeDialogFlag(false);
        String code = new StringBuilder(String.valueOf(activity.codeInput.getText().toString())).toString();
        activity.queryHelper.queryViolation(activity, activity.vehicle, code);
    }
}
