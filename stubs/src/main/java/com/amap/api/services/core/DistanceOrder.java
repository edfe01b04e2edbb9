// Stand-in for the map service SDK (com.amap.api.services): orders places, see PlaceSource.
package com.amap.api.services.core;

import org.json.JSONObject;

import java.util.Comparator;

/**
 * Nearest place first, by the "distance" the place data gives.
 */
class DistanceOrder implements Comparator<JSONObject> {

    public int compare(JSONObject a, JSONObject b) {
        return a.optInt("distance") - b.optInt("distance");
    }
}
