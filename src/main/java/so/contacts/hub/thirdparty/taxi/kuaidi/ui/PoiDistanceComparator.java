/*
 * Orders POI items by their distance value, nearest first.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import com.amap.api.services.core.PoiItem;

import java.util.Comparator;

class PoiDistanceComparator implements Comparator {
    final KuaidiHomeFragment fragment;

    PoiDistanceComparator(KuaidiHomeFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareDistance((PoiItem) lhs, (PoiItem) rhs);
    }

    public int compareDistance(PoiItem lPoiItem, PoiItem rPoiItem) {
        // A negative result puts the left item first. For example 120 - 300 = -180, so the 120
        // item sorts before the 300 item.
        return lPoiItem.getDistance() - rPoiItem.getDistance();
    }
}
