/*
 * Handles messages for the movie list activity; only message code 1 is acted on.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.os.Handler;
import android.os.Message;

import so.contacts.hub.thirdparty.cinema.utils.SelectedCity;

class CityChangeHandler extends Handler {
	final YellowPageMovieListActivity activity;
	
	CityChangeHandler(YellowPageMovieListActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// obj must be a non-null String city name, or equals throws; a name equal to the
			// selected city shows no dialog.
			String city = (String)msg.obj;
			if(!city.equals(SelectedCity.getInstance().getCityName())) {
				// 确认用户是否切换城市。
				activity.showChangeCityDialog(city);
			}
			break;

		default:
			break;
		}
	}
}
