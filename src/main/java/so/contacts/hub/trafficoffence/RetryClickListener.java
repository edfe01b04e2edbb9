/*
 * Click handler that makes the record activity's query helper load the captcha again through
 * loadCaptcha.
 */
package so.contacts.hub.trafficoffence;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final TrafficViolationRecordActivity activity;

    RetryClickListener(TrafficViolationRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.queryHelper.loadCaptcha();
    }
}
