// Stand-in for the map service SDK (com.amap.api.services): a reverse geocode answer, see
// GeocodeSearch.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * The address at a position: that of the nearest place, the building when the position is within
 * the query's radius of a place, and the places within the radius, nearest first.
 */
public class RegeocodeAddress {

    private final String formatAddress;
    private final String province;
    private final String city;
    private final String district;
    private final String building;
    private final List<PoiItem> pois;

    RegeocodeAddress(String formatAddress, String province, String city, String district,
            String building, List<PoiItem> pois) {
        this.formatAddress = formatAddress;
        this.province = province;
        this.city = city;
        this.district = district;
        this.building = building;
        this.pois = pois;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getBuilding() {
        return building;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
