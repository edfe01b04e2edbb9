/*
 * Keeps the SNS type and the action chosen at creation and passes them, with its screen, to
 * BindThirdActivity.onBindButtonClick on every click.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.View;

final class BindButtonListener implements View.OnClickListener {
	final BindThirdActivity activity;
	final String snsType;
	final String action;

	BindButtonListener(BindThirdActivity activity, String snsType, String action) {
		this.activity = activity;
		this.snsType = snsType;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		BindThirdActivity.onBindButtonClick(activity, snsType, action);
	}
}
