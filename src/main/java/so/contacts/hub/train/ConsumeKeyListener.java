/*
 * Swallows every key event sent to a dialog by logging the key code and returning true, so no key
 * press can dismiss the dialog.
 */
package so.contacts.hub.train;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

class ConsumeKeyListener implements DialogInterface.OnKeyListener {
	
	final TrainOrderWebClient webClient;
	
	ConsumeKeyListener(TrainOrderWebClient webClient){
		this.webClient = webClient;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		Log.v("onJsAlert", "keyCode==" + keyCode + "event=" + event);
		return true;
	}
}
