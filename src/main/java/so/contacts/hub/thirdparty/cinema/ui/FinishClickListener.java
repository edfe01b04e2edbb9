/*
 * Click handler that closes the cinema list screen by finishing its activity.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final CinemaListActivity activity;
	
	FinishClickListener(CinemaListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
