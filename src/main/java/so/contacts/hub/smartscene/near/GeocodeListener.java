/*
 * Receives the asynchronous forward-geocode answer started in NearSearchUtil.geocodeAddress. It
 * takes the first address from a result with code 0 and passes that address's city, latitude and
 * longitude to the LocationCallback. Reverse-geocode answers are ignored.
 */
package so.contacts.hub.smartscene.near;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeResult;

import so.contacts.hub.util.DebugLog;

class GeocodeListener implements OnGeocodeSearchListener
{
    private final LocationCallback callback;

    GeocodeListener(LocationCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode)
    {
        if (result == null)
        {
            DebugLog.logInfo("NearSearchUtil", "onGeocodeSearched result is null.");
            return;
        }
        GeocodeAddress locAddress = null;
        // Any code other than 0, or an empty address list, leaves locAddress null, so the method
        // logs and returns without calling back. Addresses after the first are never looked at.
        if (rCode == 0)
        {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0)
            {
                locAddress = result.getGeocodeAddressList().get(0);
            }
        }
        if (null == locAddress)
        {
            DebugLog.logInfo("NearSearchUtil", "onGeocodeSearched locAddress is null.");
            return;
        }
        LatLonPoint latLonPoint = locAddress.getLatLonPoint();
        double latitude = latLonPoint.getLatitude();
        double longitude = latLonPoint.getLongitude();
        String locCity = locAddress.getCity();
        
        // Without a callback the found location is dropped without any log.
        if (null != callback)
        {
            callback.onLocationFound(locCity, latitude, longitude);   
        }

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult arg0, int arg1)
    {
    }
}
