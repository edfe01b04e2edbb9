// Stand-in for the map service SDK (com.amap.api.services): a geocode answer, see GeocodeSearch.
package com.amap.api.services.geocoder;

import java.util.List;

/**
 * The places found for an address, best first.
 */
public class GeocodeResult {

    private final List<GeocodeAddress> addresses;

    GeocodeResult(List<GeocodeAddress> addresses) {
        this.addresses = addresses;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return addresses;
    }
}
