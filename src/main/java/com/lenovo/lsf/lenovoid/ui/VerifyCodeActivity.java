/*
 * Shows help text for a verification code that did not arrive, built from three string resources
 * with coloured spans. Tapping the text opens ContactCustomerServiceActivity.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.utility.ResourceUtil;

public class VerifyCodeActivity extends BaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(
				this,
				"layout",
				"com_lenovo_lsf_activity_verifycode"));
		TextView contactServer = (TextView) findViewById(ResourceUtil
				.getResourceId(this, "id", "tv_contactService"));
		String firstSequence = null;
        String middleSequence = null;
        String lastSequence = null;
        // content is first + middle + last, and the spans below index into it by these lengths.
        firstSequence = getString(getStringRes("verifycode3"));
        middleSequence = getString(getStringRes("verifycode3_detail"));
        lastSequence = getString(getStringRes("period"));
        String content = firstSequence + middleSequence + lastSequence;
        // The middle part is highlighted as a link, the rest keeps the normal text color.
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // The first span covers the first part, and the second runs from the end of the first part
        // to the start of the last part, which is the middle part.
        builder.setSpan(new ForegroundColorSpan(-15132391), 0,
                firstSequence.length(), 34);
        builder.setSpan(new ForegroundColorSpan(-16024359), firstSequence.length(),
                content.length() - lastSequence.length(), 34);
        // The third span starts where the middle part ends and stops one character short of the
        // end. With lengths 3, 2 and 1 it covers 5 to 5 and is empty, so the final character gets
        // no colour span.
        builder.setSpan(new ForegroundColorSpan(-15132391),
                firstSequence.length() + middleSequence.length(), content.length() - 1, 34);
		contactServer.setText(builder);
		contactServer.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only tv_contactService has this listener, but its id is still checked.
		int id = v.getId();
		if (id == ResourceUtil.getResourceId(
				this, "id", "tv_contactService")) {
			Intent intent = new Intent(this,ContactCustomerServiceActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public final String getTitleText() {
		return getString(ResourceUtil.getResourceId(
				this,
				"string",
				"com_lenovo_lsf_no_getverifycode1"));
	}
}
