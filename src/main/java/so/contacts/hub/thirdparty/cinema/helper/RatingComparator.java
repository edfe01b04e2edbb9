/*
 * Swapping the operands gives descending order: scores 7.0 and 8.5 sort as 8.5, then 7.0.
 */
package so.contacts.hub.thirdparty.cinema.helper;

import java.util.Comparator;

import so.contacts.hub.thirdparty.cinema.resp.CinemaListResp.Cinema;

/**
 * Best rated first.
 */
class RatingComparator implements Comparator<Cinema> {
    @Override
    public int compare(Cinema lhs, Cinema rhs) {
        return Float.compare(rhs.getScore(), lhs.getScore());
    }
}
