/*
 * Pairs a cinema with its highlight type for CinemaListAdapter.
 */
package so.contacts.hub.thirdparty.cinema.adapter;

import so.contacts.hub.thirdparty.cinema.resp.CinemaListResp;

/**
 * A cinema row of the cinema list. type marks why a highlighted cinema is shown: 1 opened last, 2
 * cheapest, 3 best rated; 0 is a plain row.
 */
public class CinemaItem implements CinemaListItem {

    private final CinemaListResp.Cinema cinema;
    /**
     * Indexes the cinema_item_tags array in CinemaListAdapter, so it must stay within that array's
     * length; 0 also hides the tag.
     */
    final int type;

    public CinemaItem(CinemaListResp.Cinema cinema, int type) {
        this.cinema = cinema;
        this.type = type;
    }

    public CinemaListResp.Cinema getCinema() {
        return cinema;
    }
}
