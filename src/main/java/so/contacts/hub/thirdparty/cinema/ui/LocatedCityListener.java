/*
 * Forwards a located city to the hub activity's handler as message 1, with the city name as its
 * object. A null city and a failed location send nothing.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import so.dratavia.findplug.LBSServiceGaode;

/**
 * Hands the city the device is located in to the movie hub (message 1).
 */
class LocatedCityListener implements LBSServiceGaode.LBSServiceListener {
    final YellowPageMovieListActivity activity;

    LocatedCityListener(YellowPageMovieListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(String city, double latitude, double longitude, long time) {
        if (city != null) {
            // The city goes through the handler instead of a direct call, so a message still
            // queued when the activity is destroyed is removed by its onDestroy.
            activity.handler.obtainMessage(1, city).sendToTarget();
        }
    }

    @Override
    public void onLocationFailed() {
    }
}
