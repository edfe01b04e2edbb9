/*
 * Shows the fixed customer-service screen; the base class frames the layout, and the title comes
 * from the verifycode3_detail string.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.Bundle;

public class ContactCustomerServiceActivity extends BaseActivity {
	@Override
	public final String getTitleText() {
		return getString(getStringRes("verifycode3_detail"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutRes("com_lenovo_lsf_activity_contact_customer_service"));
	}
}
