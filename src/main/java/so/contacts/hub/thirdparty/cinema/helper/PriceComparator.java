/*
 * Unpriced cinemas go last and priced ones by price in cents, ascending: prices 0, 3000 and 2500
 * sort as 2500, 3000, 0.
 */
package so.contacts.hub.thirdparty.cinema.helper;

import java.util.Comparator;

import so.contacts.hub.thirdparty.cinema.resp.CinemaListResp.Cinema;

/**
 * Cheapest first; cinemas without a price last.
 */
class PriceComparator implements Comparator<Cinema> {
    @Override
    public int compare(Cinema lhs, Cinema rhs) {
        if (lhs.noLowestPrice() != rhs.noLowestPrice()) {
            return lhs.noLowestPrice() ? 1 : -1;
        }
        return lhs.getLowestPriceInCents() - rhs.getLowestPriceInCents();
    }
}
