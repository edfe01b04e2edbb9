/*
 * A footer click listener that asks its CustomListView to load more; the list's own guards decide
 * whether a load starts.
 */
package so.contacts.hub.widget;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final CustomListView listView;

    LoadMoreClickListener(CustomListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.loadMore();
    }
}
