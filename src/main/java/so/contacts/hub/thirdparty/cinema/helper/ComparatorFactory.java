/*
 * Hands out the three cinema sort orders, a new comparator on each call; none holds state, so each
 * can be reused across sorts.
 */
package so.contacts.hub.thirdparty.cinema.helper;

import java.util.Comparator;

import so.contacts.hub.thirdparty.cinema.resp.CinemaListResp.Cinema;

/**
 * The orders of the cinema list: nearest first, cheapest first (cinemas without a price last),
 * best rated first.
 */
public class ComparatorFactory {

    public static Comparator<Cinema> getDistanceComparator() {
        return new DistanceComparator();
    }

    public static Comparator<Cinema> getPriceComparator() {
        return new PriceComparator();
    }

    public static Comparator<Cinema> getRatingComparator() {
        return new RatingComparator();
    }
}
