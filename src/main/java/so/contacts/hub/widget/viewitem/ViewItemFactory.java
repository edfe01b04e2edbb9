package so.contacts.hub.widget.viewitem;

/**
 * Picks the row kind of each object a list shows.
 */
public interface ViewItemFactory {

	/** How many row kinds there are; each data type is below this. */
	int getViewType();

	/** The row of the data type, or null when there is none. */
	<T> ViewItem<?> createViewItem(T source, int dataType);

	/** The object's data type, or -1 when this factory makes no row for it. */
	<T> int getDataType(T source, int dataType);
}
