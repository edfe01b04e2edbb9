// Stand-in for the map service SDK (com.amap.api.services): a reverse geocode answer, see
// GeocodeSearch.
package com.amap.api.services.geocoder;

/**
 * The address found for a position, null when no place is near it.
 */
public class RegeocodeResult {

    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
