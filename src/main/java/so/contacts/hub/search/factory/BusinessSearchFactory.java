/*
 * Pages through a directory search. search builds the query once and loads page 1; searchMore
 * raises the page on the same query and loads again; hasMore reports what the last load found.
 * load sends the page, parses a BusinessesResponse with Gson, and wraps each business in an item
 * type chosen by the URL the factory was built with. Any failure returns null and stops paging.
 */
package so.contacts.hub.search.factory;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import so.contacts.hub.core.Config;
import so.contacts.hub.net.PTHTTP;
import so.contacts.hub.net.SimpleRequestData;
import so.contacts.hub.util.DebugLog;
import so.dratavia.findplug.BaiduBusiness;
import so.dratavia.findplug.BusinessesResponse;
import so.dratavia.findplug.YelloPageFactory;
import so.dratavia.findplug.YelloPageItem;
import so.dratavia.findplug.YelloPageItemNumber;
import so.dratavia.findplug.YellowPageItemDianping;
import so.dratavia.findplug.YellowPageItemGaoDe;

/**
 * Searches one of the business directories (shops, numbers, places), a page per call. The code
 * names no host for them, so the URLs are placeholders. The calls block: run them on a worker
 * thread. The answer is {"status": "OK", "total_count": n, "count": k, "businesses": [...]}.
 */
public class BusinessSearchFactory extends YelloPageFactory {

    private static final String TAG = "BusinessSearchFactory";

    public static final String SHOP_URL = "http://search.example/shop/search";
    public static final String NUMBER_URL = "http://search.example/number/search";
    public static final String PLACE_URL = "http://search.example/place/search";

    private final String url;
    private final int limit;
    private final int sort;
    private SimpleRequestData query;
    private int page;
    private boolean hasMore;

    /** limit: rows per page, 0 for 10; sort: the directory's sort code (SearchInfo's), 0 for its default. */
    public BusinessSearchFactory(String url, int limit, int sort) {
        this.url = url;
        // A zero or negative limit becomes 10 rows per page.
        this.limit = limit > 0 ? limit : 10;
        this.sort = sort;
    }

    @Override
    public ArrayList<YelloPageItem> search(String query, String city, double latitude, double longitude,
            String category, int radius) {
        SimpleRequestData data = new SimpleRequestData();
        putParam(data, "keyword", query);
        putParam(data, "city", city);
        putParam(data, "category", category);
        // Position is sent only when both coordinates are non-zero; a point with only latitude 0
        // is left out.
        if (latitude != 0 && longitude != 0) {
            data.setParam("latitude", String.valueOf(latitude));
            data.setParam("longitude", String.valueOf(longitude));
        }
        // Radius and sort are each sent only when positive.
        if (radius > 0) {
            data.setParam("radius", String.valueOf(radius));
        }
        if (sort > 0) {
            data.setParam("sort", String.valueOf(sort));
        }
        data.setParam("limit", String.valueOf(limit));
        // Kept for searchMore, which reuses these params and changes only the page.
        this.query = data;
        page = 1;
        return load();
    }

    @Override
    public ArrayList<YelloPageItem> searchMore() {
        // Before any search, or after a short or failed page, returns null without making a
        // request.
        if (query == null || !hasMore) {
            return null;
        }
        page++;
        return load();
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    /** The page's rows, or null when the search failed. */
    private ArrayList<YelloPageItem> load() {
        // Cleared first so that any early return below stops further paging.
        hasMore = false;
        query.setParam("page", String.valueOf(page));
        String response = PTHTTP.getInstance().get(url, query);
        if (response == null) {
            return null;
        }
        BusinessesResponse answer;
        try {
            answer = Config.mGson.fromJson(response, BusinessesResponse.class);
        } catch (JsonSyntaxException e) {
            DebugLog.logError(TAG, "bad answer: " + e.getMessage());
            return null;
        }
        // A non-OK status, matched ignoring case, or a missing business list counts as failure.
        if (answer == null || !"OK".equalsIgnoreCase(answer.status) || answer.businesses == null) {
            DebugLog.logWarn(TAG, "search refused: " + response);
            return null;
        }
        // With limit 10 and total_count 25, page 2 gives 20 < 25, so there is more; page 3 gives
        // 30, so there is no more.
        hasMore = page * limit < answer.total_count;
        ArrayList<YelloPageItem> items = new ArrayList<YelloPageItem>();
        for (BaiduBusiness business : answer.businesses) {
            items.add(wrap(business));
        }
        return items;
    }

    private YelloPageItem wrap(BaiduBusiness business) {
        // The number URL gives number rows, the place URL gives GaoDe rows, and any other URL
        // gives Dianping rows.
        if (NUMBER_URL.equals(url)) {
            return new YelloPageItemNumber(business);
        } else if (PLACE_URL.equals(url)) {
            return new YellowPageItemGaoDe(business);
        }
        return new YellowPageItemDianping(business);
    }

    private static void putParam(SimpleRequestData data, String key, String value) {
        // Null or empty values are left out of the request.
        if (!TextUtils.isEmpty(value)) {
            data.setParam(key, value);
        }
    }
}
