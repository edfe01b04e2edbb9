// Stand-in for the map service SDK (com.amap.api.services): a geocode query, see GeocodeSearch.
package com.amap.api.services.geocoder;

/**
 * An address to find, within a city (empty: any city).
 */
public class GeocodeQuery {

    final String locationName;
    final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }
}
