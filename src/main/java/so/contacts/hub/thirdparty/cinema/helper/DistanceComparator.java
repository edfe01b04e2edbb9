/*
 * Sorts ascending with Float.compare; a cinema whose distance was never set holds 0 and sorts
 * first.
 */
package so.contacts.hub.thirdparty.cinema.helper;

import java.util.Comparator;

import so.contacts.hub.thirdparty.cinema.resp.CinemaListResp.Cinema;

/**
 * Nearest first.
 */
class DistanceComparator implements Comparator<Cinema> {
    @Override
    public int compare(Cinema lhs, Cinema rhs) {
        return Float.compare(lhs.getDistance(), rhs.getDistance());
    }
}
