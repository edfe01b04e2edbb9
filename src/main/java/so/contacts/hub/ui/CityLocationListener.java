/*
 * Forwards location results to the main screen only while it is alive. A city goes to
 * onCityLocated and a failure becomes message 627. The cancelled flag, set in onDestroy, drops
 * late callbacks.
 */
package so.contacts.hub.ui;

import so.dratavia.findplug.LBSServiceGaode;

class CityLocationListener implements LBSServiceGaode.LBSServiceListener {
    final YellowPageMainActivity activity;

    CityLocationListener(YellowPageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(String city, double latitude, double longitude, long time) {
        if (!activity.cancelled) {
            activity.onCityLocated(city);
        }
    }

    @Override
    public void onLocationFailed() {
        if (!activity.cancelled) {
            activity.uiHandler.sendEmptyMessage(627);
        }
    }
}
