package so.contacts.hub.search;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import so.contacts.hub.TestSupport;
import so.contacts.hub.search.bean.SearchInfo;
import so.dratavia.findplug.YelloPageItem;

/**
 * A search hands back each source's rows best match first: the name nearest the words leads,
 * whatever order the source gave.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchRankingTest {

    @Test
    public void rowsComeBestMatchFirst() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        SearchInfo info = new SearchInfo();
        info.setWords("dumpling");
        Solution solution = NetSearchStrategy.createSolution(1, NetSearchStrategy.SOURCE_SHOP, info);
        solution.setInputCity("Beijing");
        final List<String> names = new ArrayList<String>();
        SearchManager manager = new SearchManager();
        // Only resultList is read, the merged list the manager hands back; the per-source map is
        // ignored.
        manager.search(solution, new SearchCallback() {
            @Override
            public void onResult(Solution solution, Map<Integer, List<YelloPageItem>> data,
                    List<YelloPageItem> resultList, boolean hasMore) {
                for (YelloPageItem item : resultList) {
                    names.add(item.getName());
                }
            }
        });
        manager.start("1");
        TestSupport.waitFor("the shops", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends at the first non-empty result, so only that first batch is
                // checked.
                return !names.isEmpty();
            }
        });
        // The server lists Jiaozi King (a dumpling shop by category) first.
        assertEquals("[Dumpling House, Dumplings & Noodles (Haidian), Jiaozi King]", names.toString());
    }
}
