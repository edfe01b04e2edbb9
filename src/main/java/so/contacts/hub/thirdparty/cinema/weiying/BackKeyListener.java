/*
 * Key listener for the alert dialog. It logs each key event and returns true, which consumes every
 * key, so back cannot dismiss the dialog.
 */
package so.contacts.hub.thirdparty.cinema.weiying;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final WeiyinWebClient client;

	BackKeyListener(WeiyinWebClient client) {
		this.client = client;
	}

	@Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Log.v("onJsAlert", "keyCode==" + keyCode + "event=" + event);
        return true;
    }
    
    
}
