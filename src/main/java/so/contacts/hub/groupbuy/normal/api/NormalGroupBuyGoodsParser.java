/*
 * Turns one deal object from the search response JSON into a NormalGroupBuyGoodsInfoBySearch.
 * Scalar fields are copied with org.json's opt getters. The region and category arrays become
 * string lists, and the business entries become a list of NormalSimpleBusinessInfo. isOk is a
 * separate check on a response status string.
 */
package so.contacts.hub.groupbuy.normal.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import so.contacts.hub.groupbuy.bean.SimpleBusinessInfo;
import so.contacts.hub.groupbuy.normal.bean.NormalGroupBuyGoodsInfoBySearch;
import so.contacts.hub.groupbuy.normal.bean.NormalSimpleBusinessInfo;

public class NormalGroupBuyGoodsParser {
    public static NormalGroupBuyGoodsInfoBySearch parseGoodsInfo(JSONObject jobj) {
        NormalGroupBuyGoodsInfoBySearch goodsInfo = new NormalGroupBuyGoodsInfoBySearch();
        // The opt getters never throw on a missing key: strings become "", ints 0, longs 0 and
        // doubles NaN, so an absent price shows up as NaN rather than 0.
        goodsInfo.groupId = jobj.optString("deal_id"); // id
        goodsInfo.title = jobj.optString("title"); // 标题
        goodsInfo.description = jobj.optString("description"); // 描述

        // 城市
        goodsInfo.city = jobj.optString("city");

        // 原价
        goodsInfo.primePrice = jobj.optDouble("list_price");

        // 现价
        goodsInfo.currentPrice = jobj.optDouble("current_price");

        goodsInfo.distance = jobj.optInt("distance");

        // 区域
        JSONArray jregions = jobj.optJSONArray("regions");
        // A missing or non-array "regions" value leaves goodsInfo.regions as it was, and an empty
        // array yields an empty list. optString turns non-string elements into their text form.
        if (jregions != null) {
            ArrayList<String> regions = new ArrayList<String>();
            for (int i = 0; i < jregions.length(); i++) {
                String region = jregions.optString(i);
                regions.add(region);
            }
            goodsInfo.regions = regions;
        }

        // 类型
        JSONArray jcategories = jobj.optJSONArray("categories");
        // Same handling as regions: a missing "categories" array leaves the field unchanged.
        if (jcategories != null) {
            ArrayList<String> categories = new ArrayList<String>();
            for (int i = 0; i < jcategories.length(); i++) {
                String region = jcategories.optString(i);
                categories.add(region);
            }
            goodsInfo.categories = categories;
        }

        // 购买数量
        goodsInfo.purchaseCount = jobj.optInt("purchase_count");

        // 购买截止时间
        goodsInfo.purchaseDeadline = jobj.optString("purchase_deadline");

        // 发布日期
        goodsInfo.publishDate = jobj.optString("publish_date");

        goodsInfo.imageUrl = jobj.optString("image_url");
        goodsInfo.smallImageUrl = jobj.optString("s_image_url");

        goodsInfo.groupUrlH5 = jobj.optString("deal_h5_url");
        goodsInfo.groupUrl = jobj.optString("deal_url");

        // Businesses
        JSONArray jbusinessInfos = jobj.optJSONArray("businesses");
        // Each element becomes a NormalSimpleBusinessInfo held in a list typed by the base
        // SimpleBusinessInfo. The id is read as a long (0 when missing) and the coordinates as
        // doubles (NaN when missing).
        if (jbusinessInfos != null) {
            ArrayList<SimpleBusinessInfo> businessInfos = new ArrayList<SimpleBusinessInfo>();
            for (int i = 0; i < jbusinessInfos.length(); i++) {
                NormalSimpleBusinessInfo businessInfo = new NormalSimpleBusinessInfo();
                JSONObject jbusinessInfo = jbusinessInfos.optJSONObject(i);
                businessInfo.name = jbusinessInfo.optString("name");
                businessInfo.id = jbusinessInfo.optLong("id");
                businessInfo.city = jbusinessInfo.optString("city");
                businessInfo.address = jbusinessInfo.optString("address");
                businessInfo.latitude = jbusinessInfo.optDouble("latitude");
                businessInfo.longitude = jbusinessInfo.optDouble("longitude");

                businessInfo.url = jbusinessInfo.optString("url");
                businessInfo.h5Url = jbusinessInfo.optString("h5_url");

                businessInfos.add(businessInfo);
            }
            goodsInfo.businessInfos = businessInfos;
        }

        return goodsInfo;
    }

    public static boolean isOk(String status) {
        // The comparison ignores case, so "ok" and "Ok" count as success, and a null status
        // returns false.
        return "OK".equalsIgnoreCase(status);
    }

}
