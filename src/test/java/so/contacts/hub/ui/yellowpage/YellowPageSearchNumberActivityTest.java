/*
 * Drives the number search screen through its real entry points, and holds two helpers that other
 * screen tests share. search types a keyword, taps the search button and polls until the list
 * count changes or the empty view shows. rowsText flattens the visible text of every row into one
 * string for contains checks. The home test checks the row kinds in adapter order, then checks
 * that an unknown keyword empties the list and shows the empty view.
 */
package so.contacts.hub.ui.yellowpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;

/**
 * The search buttons of the home page's title bar and of the content list open the search screen;
 * a keyword gives the rows of every source of the city, and a keyword nothing holds shows the
 * empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class YellowPageSearchNumberActivityTest {

    @Test
    public void homeSearchListsShopsNumbersDealsAndGoods() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        Activity home = TestSupport.launch();
        // Discards the intent the home screen started on launch, so the next read returns the one
        // from the search button.
        shadowOf(home).getNextStartedActivity();
        home.findViewById(R.id.main_search).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(YellowPageSearchNumberActivity.class.getName(), opened.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(YellowPageSearchNumberActivity.class, opened).setup().get();

        ListView list = search(search, "hot pot");
        // Two Beijing hot-pot shops, the booking line, the Beijing deal and the goods item.
        List<String> kinds = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Row kinds are compared by simple class name, so renaming an item class changes the
            // expected list below.
            kinds.add(list.getAdapter().getItem(i).getClass().getSimpleName());
        }
        // Order is checked too: two shops, then the number, the deal and the goods.
        assertEquals("[YellowPageItemDianping, YellowPageItemDianping, YelloPageItemNumber, "
                + "YellowPageItemGroupBuy, YellowPageItemGoods]", kinds.toString());
        String shown = rowsText(list);
        // The whole row text is the failure message, so a failed check shows everything that was
        // listed.
        assertTrue(shown, shown.contains("Red Pot Hot Pot (Sanlitun)"));
        assertTrue(shown, shown.contains("Hot Pot Booking Line"));
        assertTrue(shown, shown.contains("Hot pot for two"));
        assertTrue(shown, !shown.contains("Pot Hall Hot Pot"));
        assertEquals(View.GONE, search.findViewById(R.id.search_empty).getVisibility());

        // The same list object is reused. The helper returns once the count differs from the five
        // rows above or the empty view shows.
        search(search, "submarine");
        assertEquals(0, list.getAdapter().getCount());
        // With no rows, the empty view is shown instead of staying GONE.
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_empty).getVisibility());
    }

    @Test
    public void contentListSearchButtonOpensTheSearchScreen() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentListActivity.class);
        // The content list takes its query as a JSON string of category, city and limit.
        intent.putExtra("ClickIntentParams", "{\"category\":\"Food\",\"city\":\"Beijing\",\"limit\":10}");
        Activity contents = Robolectric.buildActivity(ContentListActivity.class, intent).setup().get();
        // Only the started intent is checked; the search screen itself is not built.
        contents.findViewById(R.id.title_right_btn).performClick();
        assertEquals(YellowPageSearchNumberActivity.class.getName(),
                shadowOf(contents).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Searches the keyword and waits for the answer: rows, or the empty view.
     */
    public static ListView search(final Activity search, String keyword) throws Exception {
        // The list is looked up once and returned, so callers keep the same view across several
        // searches.
        final ListView list = (ListView) search.findViewById(R.id.search_result_list);
        // The empty view is hidden first, so one left visible by an earlier search can't end the
        // wait at once.
        search.findViewById(R.id.search_empty).setVisibility(View.GONE);
        // The count before the search is the baseline. If a new search gives the same count as the
        // old one, only the empty view ends the wait.
        final int before = list.getAdapter().getCount();
        ((EditText) search.findViewById(R.id.search_input)).setText(keyword);
        search.findViewById(R.id.search_btn).performClick();
        TestSupport.waitFor("the results for " + keyword, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Either signal ends the wait: rows that changed, or the empty view for a keyword
                // with no results.
                return list.getAdapter().getCount() != before
                        || search.findViewById(R.id.search_empty).getVisibility() == View.VISIBLE;
            }
        });
        return list;
    }

    /** The texts of the rows' visible text views. */
    static String rowsText(ListView list) {
        StringBuilder sb = new StringBuilder();
        ListAdapter rows = list.getAdapter();
        // Each row is rebuilt with getView and a null convertView, and findAll collects every
        // TextView under it.
        for (int i = 0; i < rows.getCount(); i++) {
            for (TextView text : TestSupport.findAll(rows.getView(i, null, list), TextView.class)) {
                // Hidden text views are left out, so the text of a field that isn't shown never
                // satisfies a contains check.
                if (text.getVisibility() == View.VISIBLE) {
                    sb.append(text.getText()).append('\n');
                }
            }
        }
        return sb.toString();
    }
}
