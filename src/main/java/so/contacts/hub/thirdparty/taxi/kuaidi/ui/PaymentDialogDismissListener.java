/*
 * Click listener that only dismisses the dialog given to its constructor; it stores the activity
 * but does not use it on click.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.view.View;

import so.contacts.hub.widget.CommonDialog;

class PaymentDialogDismissListener implements View.OnClickListener {
	
	private final CommonDialog dialog;
	/** 上下文环境 */
	final TaxiPaymentActivity activity;
	
	PaymentDialogDismissListener(TaxiPaymentActivity activity, CommonDialog commonDialog) {
		super();
		this.activity = activity;
		this.dialog = commonDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
