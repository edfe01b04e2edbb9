/*
 * Forwards each click on its view, with the clicked view, to the screen's onBackClick.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {
	final BaseActivity activity;

	BackButtonListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackClick(v);
	}
}
