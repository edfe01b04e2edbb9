/*
 * Tab activity variant of the same lifecycle wiring: the first instance created while no current
 * activity is set initializes the tracker and becomes current, and every instance is tracked by
 * the session manager until destroyed.
 */
package com.lenovo.lps.reaper.sdk;

import android.app.TabActivity;
import android.os.Bundle;

import com.lenovo.lps.reaper.sdk.common.SessionManager;

public class ReaperTabActivity extends TabActivity{
	private SessionManager sessionManager = SessionManager.getInstance();
	private ReaperTracker tracker = ReaperTracker.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sessionManager.getCurrentActivity() == null) {
        	tracker.initialize(this);
        	sessionManager.setCurrentActivity(this);
        }
        sessionManager.addActivity(this);
    }

	@Override
	protected void onDestroy() {

		super.onDestroy();
        sessionManager.removeActivity(this);
        if (this.equals(sessionManager.getCurrentActivity())) {
        	sessionManager.setCurrentActivity(null);
        }
	}

	@Override
	protected void onPause() {
		// Pause is reported before the superclass runs and resume after it, naming the page after
		// the subclass's simple name.
		tracker.trackActivityPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		tracker.trackActivityResume(this);
	}

}
