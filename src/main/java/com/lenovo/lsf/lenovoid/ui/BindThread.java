/*
 * Looks up the ticket in the "TgtData" cache by the screen's username, then posts a single message
 * to the screen's handler; the SNS type goes along as the message object in both cases.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.cache.CacheStore;

/**
 * Binding without the QQ or Weibo app: checks off the UI thread that the user holds a ticket,
 * then has the screen open the binding page (message 1, the SNS type) or say the user must sign
 * in first (message 2).
 */
final class BindThread extends Thread {
	final BindThirdActivity activity;
	final String snsType;

	BindThread(BindThirdActivity activity, String snsType) {
		this.activity = activity;
		this.snsType = snsType;
	}

	@Override
	public void run() {
		String tgt = CacheStore.getValue(activity, "TgtData", activity.username, null);
		activity.handler.obtainMessage(tgt == null ? 2 : 1, snsType).sendToTarget();
	}
}
