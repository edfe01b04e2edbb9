/*
 * Builds Solutions, each a list of source factories that SearchManager later runs in list order. A
 * process-wide switch, true by default, turns all building off, and callers then get null. The
 * keyword overload writes the keyword into the SearchInfo it is given and always asks shops first;
 * the source overload uses whatever words the info already holds.
 */
package so.contacts.hub.search;

import android.text.TextUtils;

import so.contacts.hub.search.bean.SearchInfo;
import so.contacts.hub.search.factory.BusinessSearchFactory;
import so.contacts.hub.search.factory.CinemaSearchFactory;
import so.contacts.hub.search.factory.DrataviaSearchGoodsFactory;
import so.contacts.hub.search.factory.GroupBuySearchFactory;

/**
 * How searches are answered: whether the network search is used, as the config server says, and
 * which sources a search asks. Without the network search no solution is made.
 */
public class NetSearchStrategy {

    /** Sources of createSolution(entry, source, info): shops, and places for a map. */
    public static final int SOURCE_SHOP = 1;
    public static final int SOURCE_PLACE = 2;

    /**
     * Volatile so that a change made on one thread is seen by builders on other threads.
     */
    private static volatile boolean useNetSearch = true;

    public static void setUseNetSearch(boolean use) {
        useNetSearch = use;
    }

    /**
     * A search for the keyword. With a category only that category's shops are asked; without
     * one every source is: shops, numbers, group-buy deals, goods, and movies and cinemas, in that
     * order.
     */
    public static Solution createSolution(String keyword, SearchInfo info) {
        if (!useNetSearch) {
            return null;
        }
        // Mutates the caller's SearchInfo; the rounds read the words back from it.
        info.setWords(keyword);
        Solution solution = new Solution(info);
        solution.getTaskList().add(new BusinessSearchFactory(BusinessSearchFactory.SHOP_URL, info.getLimit(), info.getDianpingSort()));
        // A null or empty category counts as none.
        if (TextUtils.isEmpty(info.getCategory())) {
            solution.getTaskList().add(new BusinessSearchFactory(BusinessSearchFactory.NUMBER_URL, info.getLimit(), info.getDianpingSort()));
            solution.getTaskList().add(new GroupBuySearchFactory(info.getLimit()));
            solution.getTaskList().add(new DrataviaSearchGoodsFactory());
            solution.getTaskList().add(new CinemaSearchFactory());
        }
        return solution;
    }

    /**
     * A search of one source (SOURCE_SHOP or SOURCE_PLACE) for the info's words and category.
     */
    public static Solution createSolution(int entry, int source, SearchInfo info) {
        if (!useNetSearch) {
            return null;
        }
        Solution solution = new Solution(info);
        // Entry is read only by Solution.toString.
        solution.setEntry(entry);
        // Any source other than SOURCE_PLACE, 0 included, searches shops.
        solution.getTaskList().add(new BusinessSearchFactory(source == SOURCE_PLACE ? BusinessSearchFactory.PLACE_URL
                : BusinessSearchFactory.SHOP_URL, info.getLimit(), info.getDianpingSort()));
        return solution;
    }
}
