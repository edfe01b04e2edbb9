/*
 * Builds the addresses of Qunar's flight list and recommendation pages from static templates. The
 * parameters are added with Uri.Builder, which percent-encodes each value, so city names with
 * spaces or Chinese characters arrive intact.
 */
package so.contacts.hub.thirdparty.qunar.flight.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Addresses of Qunar's flight pages.
 */
public class FlightUrlBuilder {

    private static final String QUERY_URL = "https://touch.qunar.example/h5/flight/flightlist";
    private static final String RECOMMEND_URL = "https://touch.qunar.example/h5/flight/recommend";

    /**
     * The flights between two cities; dates as yyyyMMdd, searchType "oneWay" or "roundWay" (then
     * with a return date). extraQuery, when given, is appended as it is, e.g. "bd_source=x".
     */
    public static String buildQueryUrl(String fromCity, String toCity, String departDate,
            String returnDate, String searchType, String extraQuery) {
        // Every call adds these four parameters, so the URL always has a "?", and extraQuery can
        // safely be joined with "&".
        Uri.Builder builder = Uri.parse(QUERY_URL).buildUpon()
                .appendQueryParameter("startCity", fromCity)
                .appendQueryParameter("destCity", toCity)
                .appendQueryParameter("startDate", departDate)
                .appendQueryParameter("flightType", searchType);
        // For "oneWay", returnDate is ignored even when one is given.
        if ("roundWay".equals(searchType)) {
            builder.appendQueryParameter("backDate", returnDate);
        }
        String url = builder.build().toString();
        // extraQuery is not encoded, so the caller must pass it already encoded. For example,
        // "...flightType=oneWay" becomes "...flightType=oneWay&bd_source=x".
        return TextUtils.isEmpty(extraQuery) ? url : url + "&" + extraQuery;
    }

    /**
     * Cheap flights recommended from the city; without a city, from anywhere.
     */
    public static String buildRecommendUrl(String city) {
        Uri.Builder builder = Uri.parse(RECOMMEND_URL).buildUpon();
        // Both null and "" leave the city parameter out.
        if (!TextUtils.isEmpty(city)) {
            builder.appendQueryParameter("city", city);
        }
        return builder.build().toString();
    }
}
