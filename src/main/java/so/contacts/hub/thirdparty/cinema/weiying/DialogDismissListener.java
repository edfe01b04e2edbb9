/*
 * Click listener that only dismisses the dialog it was given. WeiyinWebClient sets it on the OK
 * button of its JavaScript alert dialog.
 */
package so.contacts.hub.thirdparty.cinema.weiying;

import android.view.View;

import so.contacts.hub.widget.CommonDialog;

class DialogDismissListener implements View.OnClickListener {
	final WeiyinWebClient client;
	private final CommonDialog dialog;
	
    DialogDismissListener(WeiyinWebClient client,CommonDialog dialog) {
    	this.client = client;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
