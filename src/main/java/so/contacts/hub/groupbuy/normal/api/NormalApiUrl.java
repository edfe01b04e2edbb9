/*
 * Builds signed request URLs for the group-buy deal API. Each public builder puts only the fields
 * that are set into a map. buildUrl then signs that map with signParams and appends appkey, sign
 * and the URL-encoded values to NormalApiConfig.BASE_URL plus an endpoint path. The signature is
 * computed over sorted keys, so the unordered HashMap iteration that writes the query string does
 * not change it. buildSearchUrl also converts the caller's coordinates through MapUtil before
 * adding them.
 */
package so.contacts.hub.groupbuy.normal.api;

import android.text.TextUtils;

import com.amap.api.maps2d.model.LatLng;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import so.contacts.hub.groupbuy.bean.GoodsSearchConditions;
import so.contacts.hub.groupbuy.normal.NormalApiConfig;
import so.contacts.hub.util.ByteUtil;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.util.MapUtil;
import so.contacts.hub.util.MapUtil.CoordSys;

public class NormalApiUrl {
    public static String getCategoriesUrl() {
        return buildUrl("/metadata/get_categories_with_deals", new HashMap<String, String>());
    }

    public static String getRegionsUrl(String city) {
        // 准备参数
        Map<String, String> params = new HashMap<String, String>();
        // An empty or null city adds no parameter, so the URL then carries only appkey and sign.
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }

        return buildUrl("/metadata/get_regions_with_deals", params);
    }

    /**
     * 计算参数签名
     * 
     * @param appkey 应用id
     * @param appSecret 应用密钥
     * @param params 其他参数
     * @return 大写的SHA-1签名，失败时为null
     */
    public static String signParams(String appkey, String appSecret, Map<String, String> params) {
        // A null map counts as no parameters, so the signature covers just appkey followed by
        // appSecret.
        if (params == null) {
            params = new HashMap<String, String>();
        }
        // 对上述参数的键（Key）进行字典升序排序
        String[] keyArray = params.keySet().toArray(new String[] {});
        // Sorting makes the signature independent of map order; for example {page=1, city=Beijing}
        // is signed as appkey + "cityBeijing" + "page1" + appSecret.
        Arrays.sort(keyArray);
        // 按照排序后的顺序，将所有参数名与对应值连接为一个字符串
        StringBuilder sb = new StringBuilder();
        sb.append(appkey);
        for (String key : keyArray) {
            // Values are concatenated raw, before any URL encoding, so the signature covers the
            // plain strings that buildUrl encodes later.
            sb.append(key).append(params.get(key));
        }
        // 将连接后的字符串末尾加入app_secret后进行UTF-8编码，并计算其SHA1摘要:
        String s = sb.append(appSecret).toString();
        byte[] bytes = null;
        try {
            // Charset.forName throws no checked exception here, so only NoSuchAlgorithmException
            // from getInstance needs catching.
            bytes = s.getBytes(Charset.forName("UTF-8"));
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(bytes);
            byte[] digest = messageDigest.digest();

            String sign = ByteUtil.toHexString(digest, false);
            // The hex digest is upper-cased before returning; null comes back only when SHA-1 is
            // unavailable.
            return sign.toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            DebugLog.logErrorThrowable("NormalApiTool", e.getMessage(), e);
        }

        return null;
    }

    /**
     * 拼装Url
     * 
     * @param urlSuffix 接口路径
     * @param params 请求参数
     * @return 带签名的完整Url
     */
    private static String buildUrl(String urlSuffix, Map<String, String> params) {
        // 签名参数
        String s = signParams("YOUR_APP_KEY", "YOUR_APP_SECRET", params);

        StringBuilder url = new StringBuilder();
        url.append(NormalApiConfig.BASE_URL).append(urlSuffix).append("?");
        // The appkey written into the query must be the same one passed to signParams, or the
        // server-side signature check cannot match.
        url.append("appkey=").append("YOUR_APP_KEY");
        url.append("&sign=").append(s);
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Only values are URL-encoded; keys are appended exactly as given.
                url.append("&").append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        DebugLog.logInfo("NormalAPIUrlTool", url.toString());
        return url.toString();
    }

    public static String buildSearchUrl(GoodsSearchConditions conditions) {
        // 参数map
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(conditions.city)) {
            params.put("city", conditions.city);
        }

        double latitude = conditions.latitude;
        double longitude = conditions.longitude;
        
        // Conversion runs only when both coordinates are non-zero. A zero pair passes through
        // unchanged and is then left out below, so no location is sent. Comparing the double to
        // 0.0f works because 0.0f widens to 0.0.
        if(conditions.latitude != 0.0f && conditions.longitude != 0.0f){
            LatLng convertLatLng = MapUtil.convertCoordinate(latitude, longitude, CoordSys.COMMON);
            latitude = convertLatLng.latitude;
            longitude = convertLatLng.longitude;
        }
        
        // Each optional field is sent only when set: zero numbers and empty strings are skipped,
        // so a page of 0 sends no page parameter.
        if (latitude != 0.0) {
            params.put("latitude", latitude + "");
        }
        if (longitude != 0.0) {
            params.put("longitude", longitude + "");
        }
        if (!TextUtils.isEmpty(conditions.region)) {
            params.put("region", conditions.region);
        }
        if (conditions.limit != 0) {
            params.put("limit", conditions.limit + "");
        }
        if (conditions.radius != 0) {
            params.put("radius", conditions.radius + "");
        }
        if (conditions.sort != 0) {
            params.put("sort", conditions.sort + "");
        }
        if (!TextUtils.isEmpty(conditions.category)) {
            params.put("category", conditions.category);
        }
        if (conditions.page != 0) {
            params.put("page", conditions.page + "");
        }
        if (conditions.is_local != 0) {
            params.put("is_local", conditions.is_local + "");
        }
        if (!TextUtils.isEmpty(conditions.destination_city)) {
            params.put("destination_city", conditions.destination_city);
        }
        if (!TextUtils.isEmpty(conditions.keyword)) {
            params.put("keyword", conditions.keyword);
        }
        if (conditions.need_top != 0) {
            params.put("need_top", conditions.need_top + "");
        }

        return buildUrl("/deal/find_deals", params);
    }

}
