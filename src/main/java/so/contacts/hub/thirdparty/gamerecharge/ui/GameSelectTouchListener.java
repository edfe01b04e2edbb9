/*
 * A touch listener for the game-selection screen that does nothing on down or up events.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import android.view.MotionEvent;
import android.view.View;

class GameSelectTouchListener implements View.OnTouchListener {

	GameSelectTouchListener(GameSelectActivity activity) {
		this.activity = activity;
	}

	final GameSelectActivity activity;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			break;
		}

		// Returning false leaves the event unconsumed, so the view's own click and scroll handling
		// still run.
		return false;
	}

}
