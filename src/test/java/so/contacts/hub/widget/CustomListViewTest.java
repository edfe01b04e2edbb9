/*
 * Checks CustomListView's load-more gate with a plain ArrayAdapter. After setHasNoMoreDataState,
 * loadMore must not reach the listener. Once the adapter's rows are cleared and the change is
 * announced, loadMore must call the listener once and show the loading footer text.
 */
package so.contacts.hub.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;

@RunWith(RobolectricTestRunner.class)
public class CustomListViewTest {

    /**
     * The end of a list stops loading more until the list is emptied for a new search.
     */
    @Test
    public void emptiedListLoadsMoreAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomListView list = new CustomListView(activity, null);
        List<String> rows = new ArrayList<String>();
        rows.add("first");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        // A one-element array lets the anonymous listener count calls, since a captured local must
        // be final.
        final int[] loads = new int[1];
        list.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });

        list.setHasNoMoreDataState();
        list.loadMore();
        assertEquals(0, loads[0]);

        rows.clear();
        // Clearing the backing list does not notify the adapter, so this call is what lets the
        // list see that it is empty.
        adapter.notifyDataSetChanged();
        list.loadMore();
        assertEquals(1, loads[0]);
        assertEquals("Loading…", ((TextView) list.findViewById(R.id.custom_list_footer_text))
                .getText().toString());
    }
}
