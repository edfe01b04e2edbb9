/*
 * Loads group-buy deals one page at a time for a search. search fills a fresh
 * GoodsSearchConditions from its arguments and loads page 1. searchMore raises the page on that
 * same object and loads again, so it does nothing until search has run. load makes a blocking GET,
 * parses the JSON deals into YellowPageItemGroupBuy rows and sets hasMore from the total the
 * server reports.
 */
package so.contacts.hub.search.factory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.groupbuy.bean.GoodsSearchConditions;
import so.contacts.hub.groupbuy.normal.api.NormalApiUrl;
import so.contacts.hub.groupbuy.normal.api.NormalGroupBuyGoodsParser;
import so.contacts.hub.net.PTHTTP;
import so.contacts.hub.util.DebugLog;
import so.dratavia.findplug.YelloPageFactory;
import so.dratavia.findplug.YelloPageItem;
import so.dratavia.findplug.YellowPageItemGroupBuy;

/**
 * Searches the deals API (NormalApiUrl) for group-buy deals, a page per call. The calls block:
 * run them on a worker thread.
 */
public class GroupBuySearchFactory extends YelloPageFactory {

    private static final String TAG = "GroupBuySearchFactory";

    /**
     * Always positive: 0 or -3 both become 10, so the page arithmetic in load never multiplies by
     * zero.
     */
    private final int limit;
    private GoodsSearchConditions conditions;
    /**
     * Whether the server reports rows beyond the last page loaded.
     */
    private boolean hasMore;

    /** limit: deals per page, 0 for 10. */
    public GroupBuySearchFactory(int limit) {
        this.limit = limit > 0 ? limit : 10;
    }

    @Override
    public ArrayList<YelloPageItem> search(String query, String city, double latitude, double longitude,
            String category, int radius) {
        conditions = new GoodsSearchConditions(city, null);
        conditions.keyword = query;
        conditions.category = category;
        conditions.latitude = (float) latitude;
        conditions.longitude = (float) longitude;
        conditions.radius = radius;
        conditions.limit = limit;
        conditions.page = 1;
        return load();
    }

    @Override
    public ArrayList<YelloPageItem> searchMore() {
        if (conditions == null || !hasMore) {
            return null;
        }
        conditions.page++;
        return load();
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    /** The page's deals, or null when the search failed. */
    private ArrayList<YelloPageItem> load() {
        // Reset first, so every early return (no response, refused status or bad JSON) leaves
        // paging stopped.
        hasMore = false;
        String response = PTHTTP.getInstance().get(NormalApiUrl.buildSearchUrl(conditions), null);
        if (response == null) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(response);
            if (!NormalGroupBuyGoodsParser.isOk(root.optString("status"))) {
                DebugLog.logWarn(TAG, "search refused: " + root.optString("error"));
                return null;
            }
            JSONArray deals = root.optJSONArray("deals");
            ArrayList<YelloPageItem> items = new ArrayList<YelloPageItem>();
            // A missing deals array gives an empty list, not null. An element that is not an
            // object throws, and the whole page becomes null.
            for (int i = 0; deals != null && i < deals.length(); i++) {
                items.add(new YellowPageItemGroupBuy(NormalGroupBuyGoodsParser.parseGoodsInfo(deals.getJSONObject(i))));
            }
            // Compares rows loaded so far with the total. With limit 10 and total_count 25, page 2
            // gives 20 < 25, so there is more; page 3 gives 30 < 25, so there is none. A missing
            // total reads as 0, so there is no more.
            hasMore = conditions.page * limit < root.optInt("total_count");
            return items;
        } catch (JSONException e) {
            DebugLog.logError(TAG, "bad answer: " + e.getMessage());
            return null;
        }
    }
}
