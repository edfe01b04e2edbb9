/*
 * Opens the city picker screen from the movie list and waits for its result under request code 1.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.content.Intent;
import android.view.View;

import so.contacts.hub.ui.yellowpage.YellowPageCitySelectActivity;

class CitySelectClickListener implements View.OnClickListener {
	final YellowPageMovieListActivity activity;
	
	CitySelectClickListener(YellowPageMovieListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, YellowPageCitySelectActivity.class);
		// The origin tag is the activity's simple class name plus "_city", for example
		// YellowPageMovieListActivity_city.
		intent.putExtra(YellowPageCitySelectActivity.FROM_ACTIVITY_KEY, new StringBuilder()
			.append(YellowPageMovieListActivity.class.getSimpleName())
			.append("_city").toString());
		intent.putExtra(YellowPageCitySelectActivity.SHOW_MODE_KEY, YellowPageCitySelectActivity.SHOW_MODE_NORMAL);
		activity.startActivityForResult(intent, 1);
	}
}
