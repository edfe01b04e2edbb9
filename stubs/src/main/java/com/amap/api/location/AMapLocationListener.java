// Stand-in for the location SDK (com.amap.api.location), a device: the listener a location
// request reports to.
package com.amap.api.location;

import android.location.LocationListener;

/**
 * Receives each fix of a request; a failed attempt is reported as a null location.
 */
public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);
}
