/*
 * Second step of the nearby search: it takes the geocoded location, searches places of the
 * configured category around it, and hands the results to a NearResultHandler that carries the
 * original request fields.
 */
package so.contacts.hub.smartscene.near;

import android.text.TextUtils;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.util.DebugLog;

class LocationSearchCallback implements LocationCallback
{
    private final String nearBySource;
    private final String address;
    private final int notifyType;
    private final String expiredDate;
    LocationSearchCallback(String address,String nearBySource,int notifyType,String expiredDate)
    {
        this.address = address;
        this.nearBySource = nearBySource;
        this.notifyType = notifyType;
        this.expiredDate = expiredDate;
    }
    @Override
    public void onLocationFound(String locCity, double latitude, double longitude)
    {
        // An empty city, or a latitude or longitude of exactly 0, counts as a failed lookup, so no
        // search is started.
        if (TextUtils.isEmpty(locCity) || locCity.length() == 0 || 0 == latitude || 0 == longitude)
        {
            DebugLog.logInfo("NearSearchUtil", "addNearBySearchData location address is exception.");
            return;
        }
        // drop the last character of the city name
        locCity = locCity.substring(0, locCity.length()-1);
        // The search category comes from the cache_place_types string resource and is also stored
        // with the result.
        String category = ContactsApp.getInstance().getString(R.string.cache_place_types);
        NearSearchUtil.searchPlaces(locCity,latitude, longitude, address, category,
                new NearResultHandler(this, nearBySource, address, notifyType, expiredDate,
                        locCity, latitude, longitude, category));
    }
}
