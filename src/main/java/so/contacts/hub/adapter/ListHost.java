package so.contacts.hub.adapter;

/**
 * The owner ViewHolder names. No list of this program uses that holder, so it holds no rows of
 * its own.
 */
class ListHost {
}
