// Stand-in for the map service SDK (com.amap.api.services): a position, see PlaceSource.
package com.amap.api.services.core;

/**
 * A position in decimal degrees.
 */
public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
