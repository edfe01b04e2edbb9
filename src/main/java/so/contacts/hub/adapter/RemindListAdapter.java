package so.contacts.hub.adapter;

/**
 * The owner RemindItemHolder names. No screen of this program lists reminders, so it holds no
 * rows of its own.
 */
class RemindListAdapter {
}
