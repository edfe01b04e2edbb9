/*
 * Keeps one ContentStreamConfig as the query: search fills in keyword, city and page 1, searchMore
 * raises the page, and load runs searchData and sets hasMore from the page size. searchData is
 * public and turns any config into a request, so it can also be called directly with a config
 * built elsewhere. The answer's envelope is read with org.json, and each goods entry is parsed
 * with Gson.
 */
package so.contacts.hub.search.factory;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.cms.bean.ContentStreamConfig;
import so.contacts.hub.core.Config;
import so.contacts.hub.net.PTHTTP;
import so.contacts.hub.net.SimpleRequestData;
import so.contacts.hub.search.bean.SearchGoodsBean;
import so.contacts.hub.util.DebugLog;
import so.dratavia.findplug.YelloPageFactory;
import so.dratavia.findplug.YelloPageItem;
import so.dratavia.findplug.YellowPageItemGoods;

/**
 * Searches the goods server for a content stream's goods, or for a search's words, one page per
 * call. The code names no host for it, so SEARCH_URL is a placeholder. The calls block: run them
 * on a worker thread.
 */
public class DrataviaSearchGoodsFactory extends YelloPageFactory {

    private static final String TAG = "DrataviaSearchGoodsFactory";

    static final String SEARCH_URL = "http://search.example/goods/search";

    /** Goods per page when the request names no limit, as the server gives them. */
    private static final int PAGE_SIZE = 10;

    private ContentStreamConfig query;
    private boolean hasMore;

    /**
     * The first page of goods for the words in the city; the goods server knows no position, so
     * latitude, longitude and radius are not sent, nor the shop category.
     */
    @Override
    public ArrayList<YelloPageItem> search(String words, String city, double latitude, double longitude,
            String category, int radius) {
        // A new config each time, so a search never carries over the previous query's page.
        query = new ContentStreamConfig();
        query.setKeyword(words);
        query.setCity(city);
        query.setPage(1);
        return load();
    }

    @Override
    public ArrayList<YelloPageItem> searchMore() {
        // Nothing is requested before search, or after a short or failed page.
        if (query == null || !hasMore) {
            return null;
        }
        query.setPage(query.getPage() + 1);
        return load();
    }

    /** Whether the last page was full. */
    @Override
    public boolean hasMore() {
        return hasMore;
    }

    private ArrayList<YelloPageItem> load() {
        ArrayList<YelloPageItem> items = searchData(query);
        // A page of 10 or more rows means there may be more; 7 rows, an empty page or null ends
        // paging.
        hasMore = items != null && items.size() >= PAGE_SIZE;
        return items;
    }

    /**
     * Sends the config's set values (zero and empty ones are left out) and answers one
     * YellowPageItemGoods per goods found, or null when the search failed. The answer is
     * {"ret_code": 0, "total": n, "data": [goods...]}.
     */
    public ArrayList<YelloPageItem> searchData(ContentStreamConfig config) {
        SimpleRequestData data = new SimpleRequestData();
        putParam(data, "city", config.getCity());
        putParam(data, "category", config.getCategory());
        putParam(data, "destination_city", config.getDestination_city());
        putParam(data, "keyword", config.getKeyword());
        putParam(data, "region", config.getRegion());
        putParam(data, "is_local", config.getIs_local());
        // Position is sent only when both coordinates are non-zero.
        if (config.getLatitude() != 0 && config.getLongitude() != 0) {
            data.setParam("latitude", String.valueOf(config.getLatitude()));
            data.setParam("longitude", String.valueOf(config.getLongitude()));
        }
        putParam(data, "limit", config.getLimit());
        putParam(data, "page", config.getPage());
        putParam(data, "radius", config.getRadius());
        putParam(data, "sort", config.getSort());

        // A null response is taken as a failed request and returns null.
        String response = PTHTTP.getInstance().get(SEARCH_URL, data);
        if (response == null) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(response);
            // A missing ret_code reads as -1 and is refused like any other non-zero code.
            if (root.optInt("ret_code", -1) != 0) {
                DebugLog.logWarn(TAG, "search refused: " + response);
                return null;
            }
            JSONArray goods = root.optJSONArray("data");
            ArrayList<YelloPageItem> items = new ArrayList<YelloPageItem>();
            // A missing data array gives an empty list, not null.
            for (int i = 0; goods != null && i < goods.length(); i++) {
                // Each entry is turned back into a string and parsed by Gson; one malformed entry
                // makes the whole page return null.
                SearchGoodsBean bean = Config.mGson.fromJson(goods.getJSONObject(i).toString(), SearchGoodsBean.class);
                items.add(new YellowPageItemGoods(bean));
            }
            return items;
        } catch (JSONException e) {
            DebugLog.logError(TAG, "bad answer: " + e.getMessage());
        } catch (JsonSyntaxException e) {
            DebugLog.logError(TAG, "bad goods: " + e.getMessage());
        }
        return null;
    }

    private static void putParam(SimpleRequestData data, String key, String value) {
        // Null or empty strings are left out.
        if (!TextUtils.isEmpty(value)) {
            data.setParam(key, value);
        }
    }

    private static void putParam(SimpleRequestData data, String key, int value) {
        // Zero is left out, so page 0 or limit 0 never reaches the server.
        if (value != 0) {
            data.setParam(key, String.valueOf(value));
        }
    }
}
