/*
 * A section title in the cinema list that cannot be clicked, drawn as a single TextView by
 * CinemaListAdapter.
 */
package so.contacts.hub.thirdparty.cinema.adapter;

/**
 * A section title row of the cinema list.
 */
public class CinemaHeaderItem implements CinemaListItem {

    final String title;

    public CinemaHeaderItem(String title) {
        this.title = title;
    }
}
