// Stand-in for the map service SDK (com.amap.api.services): a place of the map service's data,
// see PlaceSource.
package com.amap.api.services.core;

/**
 * A place: its name (title), address (snippet), phone (tel), position and distance (metres) from
 * the point asked about.
 */
public class PoiItem {

    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    private final String tel;
    private int distance;

    public PoiItem(LatLonPoint point, String title, String snippet, String tel, int distance) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
        this.tel = tel;
        this.distance = distance;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getTel() {
        return tel;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return title;
    }
}
