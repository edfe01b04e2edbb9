/*
 * Closes the given activity on click; ShuiDianMeiActivity uses it for its back arrow.
 */
package so.contacts.hub.shuidianmei;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {

    final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
