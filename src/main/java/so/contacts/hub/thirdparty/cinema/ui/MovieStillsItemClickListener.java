/*
 * Opens the full-screen stills viewer when a still is tapped. It passes every still URL from the
 * detail screen's adapter, the tapped position as the starting index, and the movie name.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MovieStillsItemClickListener implements AdapterView.OnItemClickListener {
    
    final MovieDetailActivity activity;

    MovieStillsItemClickListener(MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
        Intent intent = new Intent(activity, MovieStillsShowActivity.class);
        intent.putExtra("stills", activity.stillsAdapter.getStillUrls());
        intent.putExtra("selectedIndex", which);
        intent.putExtra("movie_name", activity.movieName);
        activity.startActivity(intent);
    }

};
