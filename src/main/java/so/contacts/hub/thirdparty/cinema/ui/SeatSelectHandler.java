/*
 * Handler for the seat-selection screen. Message 1 hides thumView with INVISIBLE, which keeps its
 * layout space; every other message is ignored.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SeatSelectHandler extends Handler {
	final CinemaSelectSeatActivity activity;

	SeatSelectHandler(CinemaSelectSeatActivity paramCinemaSelectSeatActivity) {
		activity = paramCinemaSelectSeatActivity;
	}

	@Override
	public void handleMessage(Message msg) {
        switch(msg.what) {
        case 1:
            activity.thumView.setVisibility(View.INVISIBLE);
            break;
            
        }
    }
}
