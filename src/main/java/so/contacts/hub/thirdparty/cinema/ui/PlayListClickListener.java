/*
 * Handles a tap on a date button: it highlights the button, stores the date string held in the
 * button's tag, then passes that stored date to reload showtimes for the current movie.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.view.View;

class PlayListClickListener implements View.OnClickListener {
    
    final OpenPlayListActivity activity;

    PlayListClickListener(OpenPlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
        activity.selectDateButton(v);

        activity.selectedDate = (String)v.getTag();

        activity.loadShowtimes(activity.movie.getId(), activity.movie.getMoviename(), activity.selectedDate);
    }

};
