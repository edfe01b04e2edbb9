/*
 * Click handler for the confirm button of the change-city dialog: it closes the dialog first, then
 * has the movie list activity switch to the city captured at construction.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.view.View;

import so.contacts.hub.widget.CommonDialog;

class CityConfirmClickListener implements View.OnClickListener {
	final YellowPageMovieListActivity activity;
	private final CommonDialog dialog;
	private final String cityName;
	
	CityConfirmClickListener(YellowPageMovieListActivity activity, CommonDialog dialog, String cityName) {
		this.activity = activity;
		this.dialog = dialog;
		this.cityName = cityName;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.changeCity(cityName);
	}
}
