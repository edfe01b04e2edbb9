/*
 * Click handler for a showing's seat button: it opens seat selection through the activity that
 * owns the button.
 */
package so.contacts.hub.thirdparty.cinema.adapter;

import android.view.View;

import so.contacts.hub.thirdparty.cinema.resp.Showtime;
import so.contacts.hub.thirdparty.cinema.ui.OpenPlayListActivity;

/**
 * Opens seat selection for the showing, from the schedule screen the button is on.
 */
class SeatButtonClickListener implements View.OnClickListener {

    private final Showtime showtime;

    SeatButtonClickListener(Showtime showtime) {
        this.showtime = showtime;
    }

    /**
     * The button's context is cast to OpenPlayListActivity, so the list must be inflated with that
     * activity's context or the click throws ClassCastException. CinemaListAdapter2 inflates with
     * its parent's context.
     */
    @Override
    public void onClick(View v) {
        ((OpenPlayListActivity) v.getContext()).openSeatSelection(showtime.getCpid(), showtime.getMpid(),
                showtime.getCinemaname());
    }
}
