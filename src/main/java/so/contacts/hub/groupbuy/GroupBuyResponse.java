/*
 * Listener for one deals API request: PTHTTP calls onSuccess with the body or onFail with an error
 * code. Before doing anything it checks its own cancelled flag, which cancelSearch sets, and the
 * manager's generation, which cancelRequests raises. A live answer is parsed with org.json, and
 * the request type given at construction picks the list parser. The result reaches the callback as
 * a single onSuccess or onFailure call. Every parser treats a missing array as empty.
 */
package so.contacts.hub.groupbuy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.groupbuy.bean.GroupBuyCategory;
import so.contacts.hub.groupbuy.bean.GroupBuyDistrict;
import so.contacts.hub.groupbuy.bean.GroupBuyGoodsInfoBySearch;
import so.contacts.hub.groupbuy.bean.GroupBuyRegion;
import so.contacts.hub.groupbuy.normal.api.NormalGroupBuyGoodsParser;
import so.contacts.hub.net.IResponse;

/**
 * Parses one answer of the deals API on the main thread and hands it to the callback. Every
 * answer has "status" ("OK" or "ERROR", then with "error"); the data is under "deals",
 * "cities" or "categories" by request type.
 */
class GroupBuyResponse implements IResponse {

    /**
     * Kept so the generation can be checked when the answer arrives, not when the request was
     * sent.
     */
    private final GroupBuyManager manager;
    private final int generation;
    private final int type;
    private final GroupBuyCallback callback;
    private boolean cancelled;

    GroupBuyResponse(GroupBuyManager manager, int generation, int type, GroupBuyCallback callback) {
        this.manager = manager;
        this.generation = generation;
        this.type = type;
        this.callback = callback;
    }

    /** Called on the main thread; the answer, when it comes, is dropped. */
    void cancel() {
        cancelled = true;
    }

    @Override
    public void onSuccess(String response) {
        // Checked before any parsing, so a dropped answer costs nothing and never reaches the
        // callback.
        if (cancelled || !manager.isCurrent(generation)) {
            return;
        }
        Object result;
        try {
            JSONObject root = new JSONObject(response);
            // optString turns a missing field into an empty string instead of throwing, so a
            // missing status still goes through isOk, and a missing error reaches onFailure as
            // empty text.
            if (!NormalGroupBuyGoodsParser.isOk(root.optString("status"))) {
                callback.onFailure(root.optString("error"));
                return;
            }
            // Any type other than goods or regions is parsed as categories.
            if (type == GroupBuyManager.REQUEST_GOODS) {
                // optJSONArray gives null for a missing or non-array field, and the parsers treat
                // null as empty, so an OK answer without data succeeds with an empty list.
                result = parseGoods(root.optJSONArray("deals"));
            } else if (type == GroupBuyManager.REQUEST_REGIONS) {
                result = parseRegions(root.optJSONArray("cities"));
            } else {
                result = parseCategories(root.optJSONArray("categories"));
            }
        } catch (JSONException e) {
            // Reached for a body that is not a JSON object, or for an array entry that is not an
            // object, since getJSONObject throws on those.
            callback.onFailure(e.getMessage());
            return;
        }
        // Reached only when parsing finished, so result is always set; each answer produces
        // exactly one callback call.
        callback.onSuccess(result);
    }

    @Override
    public void onFail(int error) {
        if (!cancelled && manager.isCurrent(generation)) {
            // Error 5 reaches the callback as the text "network error 5".
            callback.onFailure("network error " + error);
        }
    }

    private static ArrayList<GroupBuyGoodsInfoBySearch> parseGoods(JSONArray deals) throws JSONException {
        ArrayList<GroupBuyGoodsInfoBySearch> goods = new ArrayList<GroupBuyGoodsInfoBySearch>();
        // The null test sits in the loop condition, so a null array gives zero passes and an empty
        // list.
        for (int i = 0; deals != null && i < deals.length(); i++) {
            goods.add(NormalGroupBuyGoodsParser.parseGoodsInfo(deals.getJSONObject(i)));
        }
        return goods;
    }

    /** Each city: {"city_name", "districts": [{"district_name", "neighborhoods": [names]}]}. */
    private static ArrayList<GroupBuyRegion> parseRegions(JSONArray cities) throws JSONException {
        ArrayList<GroupBuyRegion> regions = new ArrayList<GroupBuyRegion>();
        for (int i = 0; cities != null && i < cities.length(); i++) {
            // Only the districts are read from each city; its name is not kept in GroupBuyRegion.
            JSONArray jdistricts = cities.getJSONObject(i).optJSONArray("districts");
            GroupBuyRegion region = new GroupBuyRegion();
            region.districts = new ArrayList<GroupBuyDistrict>();
            for (int j = 0; jdistricts != null && j < jdistricts.length(); j++) {
                JSONObject jdistrict = jdistricts.getJSONObject(j);
                GroupBuyDistrict district = new GroupBuyDistrict();
                district.districtName = jdistrict.optString("district_name");
                // A district without a neighborhoods array gets an empty list.
                district.neighborhoods = names(jdistrict.optJSONArray("neighborhoods"));
                region.districts.add(district);
            }
            regions.add(region);
        }
        return regions;
    }

    /** Each category: {"category_name", "subcategories": [names]}. */
    private static ArrayList<GroupBuyCategory> parseCategories(JSONArray jcategories) throws JSONException {
        ArrayList<GroupBuyCategory> categories = new ArrayList<GroupBuyCategory>();
        for (int i = 0; jcategories != null && i < jcategories.length(); i++) {
            JSONObject jcategory = jcategories.getJSONObject(i);
            GroupBuyCategory category = new GroupBuyCategory();
            category.categoryName = jcategory.optString("category_name");
            category.subcategories = names(jcategory.optJSONArray("subcategories"));
            categories.add(category);
        }
        return categories;
    }

    /** Never null: the screens put an "all" entry at the head of these lists. */
    private static ArrayList<String> names(JSONArray jnames) {
        ArrayList<String> names = new ArrayList<String>();
        for (int i = 0; jnames != null && i < jnames.length(); i++) {
            // optString turns a non-string entry into its text, so the number 12 becomes "12".
            names.add(jnames.optString(i));
        }
        return names;
    }
}
