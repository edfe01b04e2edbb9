/*
 * Watches the adapter a CustomListView was given and resets that list's load-more state whenever
 * the adapter reports a change with no items left.
 */
package so.contacts.hub.widget;

import android.database.DataSetObserver;
import android.widget.ListAdapter;

class EmptiedListObserver extends DataSetObserver {
    final CustomListView listView;
    private final ListAdapter adapter;

    EmptiedListObserver(CustomListView listView, ListAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        if (adapter.getCount() == 0) {
            listView.onListEmptied();
        }
    }
}
