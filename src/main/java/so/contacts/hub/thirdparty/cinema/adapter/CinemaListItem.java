package so.contacts.hub.thirdparty.cinema.adapter;

/**
 * A row of the cinema list: a section title or a cinema.
 */
public interface CinemaListItem {
}
