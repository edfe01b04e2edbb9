/*
 * Singleton that sends deal requests through PTHTTP, each wrapped in a GroupBuyResponse that
 * remembers the request type and the generation current when it was sent. cancelRequests raises
 * the generation, so every response still in flight finds isCurrent false and stays silent.
 * cancelSearch instead marks only the latest search's response. release also clears the singleton,
 * so the next getInstance builds a manager whose generation starts again at 0.
 */
package so.contacts.hub.groupbuy;

import android.content.Context;

import so.contacts.hub.R;
import so.contacts.hub.groupbuy.bean.GoodsSearchConditions;
import so.contacts.hub.groupbuy.normal.api.NormalApiUrl;
import so.contacts.hub.net.PTHTTP;

/**
 * Asks the deals API (NormalApiUrl) for deals, regions and categories. Each request runs on the
 * worker pool; its callback is called on the main thread unless cancelRequests or release came
 * first.
 */
public class GroupBuyManager {

    static final int REQUEST_GOODS = 1;
    static final int REQUEST_REGIONS = 2;
    static final int REQUEST_CATEGORIES = 3;

    private static GroupBuyManager instance;

    /** Raised by cancelRequests; answers to requests sent before that are dropped. */
    private int generation;

    /** The last deal search sent; cancelSearch drops its answer. */
    private GroupBuyResponse runningSearch;

    /**
     * Synchronized on the class so two threads cannot each create an instance; release clears it
     * under the same lock.
     */
    public static synchronized GroupBuyManager getInstance() {
        if (instance == null) {
            instance = new GroupBuyManager();
        }
        return instance;
    }

    /**
     * The entries of the group-buy home grid, each "name#category#drawable name".
     */
    public static String[] getEntryList(Context context) {
        return context.getResources().getStringArray(R.array.group_buy_entries);
    }

    /** Answers a List of GroupBuyGoodsInfoBySearch. */
    public void searchGoods(GoodsSearchConditions conditions, GroupBuyCallback callback) {
        // Only the latest search is remembered: if a second search starts before the first
        // answers, runningSearch points at the second, and cancelSearch can no longer drop the
        // first one's answer.
        runningSearch = request(NormalApiUrl.buildSearchUrl(conditions), REQUEST_GOODS, callback);
    }

    /** Drops the answer of the deal search still running, if any; regions and categories go on. */
    public void cancelSearch() {
        // runningSearch is never cleared, so cancelling a search that already answered, or
        // cancelling twice, changes nothing.
        if (runningSearch != null) {
            runningSearch.cancel();
        }
    }

    /** Answers a List of GroupBuyRegion: the city's districts that have deals. */
    public void loadRegions(String city, GroupBuyCallback callback) {
        request(NormalApiUrl.getRegionsUrl(city), REQUEST_REGIONS, callback);
    }

    /** Answers a List of GroupBuyCategory: the categories that have deals. */
    public void loadCategories(GroupBuyCallback callback) {
        request(NormalApiUrl.getCategoriesUrl(), REQUEST_CATEGORIES, callback);
    }

    public void cancelRequests() {
        // Requests sent at generation 3 ask isCurrent(3); after this call the generation is 4, so
        // their callbacks never run, while requests sent afterwards carry 4 and answer normally.
        generation++;
    }

    /**
     * Drops the pending answers and this instance; the next getInstance makes a new one.
     */
    public void release() {
        // Responses compare against this object's generation, not the new singleton's, so
        // cancelling first keeps them silent even after a new instance exists.
        cancelRequests();
        synchronized (GroupBuyManager.class) {
            // The identity check keeps a release on an instance that was already replaced from
            // clearing the newer singleton.
            if (instance == this) {
                instance = null;
            }
        }
    }

    boolean isCurrent(int requestGeneration) {
        return requestGeneration == generation;
    }

    private GroupBuyResponse request(String url, int type, GroupBuyCallback callback) {
        // generation is read now, at send time; later cancels are measured against this snapshot.
        GroupBuyResponse response = new GroupBuyResponse(this, generation, type, callback);
        PTHTTP.getInstance().asynGet(url, null, response);
        return response;
    }
}
