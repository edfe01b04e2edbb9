/*
 * Reacts to a new movie being selected in the play-list gallery. It clears the selected date, logs
 * an analytics event, starts loading the poster with the activity as listener, and shows that
 * movie.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import so.contacts.hub.thirdparty.cinema.resp.MovieListResp;
import so.contacts.hub.util.AnalyticsUtil;

class MovieSelectListener implements AdapterView.OnItemSelectedListener {
	final OpenPlayListActivity activity;

	MovieSelectListener(OpenPlayListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Clearing the date first means the new movie starts with no date chosen.
		activity.selectedDate = "";
		AnalyticsUtil.onEvent(activity, "cnt_movie_opi_list_changemovie");
		MovieListResp.Movie movie = (MovieListResp.Movie)((Adapter)parent.getAdapter()).getItem(position);
		activity.imageLoader.loadImage(movie.getLogo(), activity.movieGallery, activity);
		activity.showMovie(movie);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) { }
}
