// Stand-in for the location SDK (com.amap.api.location), a device: a fix read from the
// location.* system properties, see LocationManagerProxy.
package com.amap.api.location;

import android.location.Location;

/**
 * One position fix: coordinates and time (from Location) plus the place names of the fix.
 */
public class AMapLocation extends Location {

    private final String province;
    private final String city;
    private final String street;

    AMapLocation(String provider, double latitude, double longitude, String province, String city,
            String street) {
        super(provider);
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
        this.province = province;
        this.city = city;
        this.street = street;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }
}
