/*
 * Mutable holder for one deal search's parameters, built with a city and a listener and then
 * changed in place. Every other field starts at the Java defaults (numbers 0, strings null),
 * except limit at 20 and page at 1. SortMethod maps the server's numeric sort ids to the string
 * resources used as their labels.
 */
package so.contacts.hub.groupbuy.bean;

import so.contacts.hub.R;

/**
 * Conditions of a deal search. A zero number or an empty string is left out of the request (see
 * NormalApiUrl.buildSearchUrl). The filter popups change the fields, then tell changedListener.
 */
public class GoodsSearchConditions {

    public String city;
    public String category;
    public String destination_city;
    public String keyword;
    public String region;
    public int is_local;
    public float latitude;
    public float longitude;
    /** Deals per page; the screens compare the deals they hold with it. */
    public int limit = 20;
    /**
     * Pages count from 1, not 0.
     */
    public int page = 1;
    /** Metres around latitude/longitude. */
    public int radius;
    /** A SortMethod.sortId; 0 leaves the order to the server. */
    public int sort;
    /** How many promoted deals to put ahead of the page. */
    public int need_top;
    public OnSearchConditionChangedListener changedListener;

    public GoodsSearchConditions(String city, OnSearchConditionChangedListener changedListener) {
        this.city = city;
        this.changedListener = changedListener;
    }

    public interface OnSearchConditionChangedListener {
        void onChanged(GoodsSearchConditions conditions);
    }

    /**
     * The orders the deals API knows, with the label of each.
     */
    public enum SortMethod {
        best(1, R.string.group_buy_sort_best),
        sheapest(2, R.string.group_buy_sort_cheapest),
        expansive(3, R.string.group_buy_sort_expensive),
        most(4, R.string.group_buy_sort_most),
        newest(5, R.string.group_buy_sort_newest),
        /**
         * The ids are 1 to 5 and 7; no method has 6, so getSortMethod(6) falls back to best.
         */
        near(7, R.string.group_buy_sort_near);

        public final int sortId;
        public final int sortNameId;

        SortMethod(int sortId, int sortNameId) {
            this.sortId = sortId;
            this.sortNameId = sortNameId;
        }

        /** An unknown id gives best, the server's own order. */
        public static SortMethod getSortMethod(int sortId) {
            // A linear scan over the six values, matching on sortId.
            for (SortMethod method : values()) {
                if (method.sortId == sortId) {
                    return method;
                }
            }
            // getSortMethod(0), the sort field's default, returns best.
            return best;
        }
    }
}
