/*
 * Click handler that only dismisses the dialog it was given; TrainOrderWebClient attaches it to
 * the OK button of the alert dialog it builds.
 */
package so.contacts.hub.train;

import android.view.View;

import so.contacts.hub.widget.CommonDialog;

class DismissClickListener implements View.OnClickListener{
	
	final TrainOrderWebClient webClient;
	private final CommonDialog dialog;
	
	DismissClickListener(TrainOrderWebClient webClient,CommonDialog dialog){
		this.webClient = webClient;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
