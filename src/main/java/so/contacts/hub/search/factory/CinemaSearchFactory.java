/*
 * Fetches the city's full movie list and full cinema list from two servers and keeps only the
 * entries whose name contains the words, movies first. Each fetch builds a request from the params
 * map and parses the JSON into the given response class with Gson. Because everything comes in one
 * call, searchMore always returns null and hasMore always false, so SearchRound asks this source
 * only in the first round.
 */
package so.contacts.hub.search.factory;

import android.text.TextUtils;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Map;

import so.contacts.hub.core.Config;
import so.contacts.hub.net.PTHTTP;
import so.contacts.hub.net.SimpleRequestData;
import so.contacts.hub.thirdparty.cinema.core.CinemaRequestParams;
import so.contacts.hub.thirdparty.cinema.resp.CinemaListResp;
import so.contacts.hub.thirdparty.cinema.resp.MovieListResp;
import so.contacts.hub.util.DebugLog;
import so.dratavia.findplug.YelloPageFactory;
import so.dratavia.findplug.YelloPageItem;
import so.dratavia.findplug.YellowPageItemCinema;
import so.dratavia.findplug.YellowPageItemMovie;

/**
 * Searches the cinema server's lists of the city, the movies showing there and its cinemas, for
 * those whose name holds the words: a movie row or a cinema row each. The lists come whole, so a
 * search is one page. The calls block: run them on a worker thread.
 */
public class CinemaSearchFactory extends YelloPageFactory {

    private static final String TAG = "CinemaSearchFactory";

    static final String MOVIE_LIST_URL = "http://api.example/movie/list";
    static final String CINEMA_LIST_URL = "http://biz.example/movie/cinema/list";

    /** The matching movies, then the matching cinemas; null when both lists failed. */
    @Override
    public ArrayList<YelloPageItem> search(String query, String city, double latitude, double longitude,
            String category, int radius) {
        // Both words and city are required; with either missing, no request is made.
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(city)) {
            return null;
        }
        ArrayList<YelloPageItem> items = new ArrayList<YelloPageItem>();
        MovieListResp movies = fetch(MOVIE_LIST_URL, CinemaRequestParams.buildListParams(0L, city, 0),
                MovieListResp.class);
        // The movie list is used only when its code is "0000" and it has data; otherwise no movies
        // are added, but the cinema list is still fetched.
        if (movies != null && "0000".equals(movies.getCode()) && movies.getData() != null) {
            for (MovieListResp.Movie movie : movies.getData()) {
                if (holds(movie.getMoviename(), query)) {
                    items.add(new YellowPageItemMovie(movie));
                }
            }
        }
        CinemaListResp cinemas = fetch(CINEMA_LIST_URL, CinemaRequestParams.buildCinemaListParams(0L, city),
                CinemaListResp.class);
        if (cinemas != null && "0000".equals(cinemas.getRetCode()) && cinemas.getCinemas() != null) {
            // Built even when the position is unset; it is used only when the check below passes.
            LatLng from = new LatLng(latitude, longitude);
            for (CinemaListResp.Cinema cinema : cinemas.getCinemas()) {
                if (holds(cinema.getCinemaname(), query)) {
                    // As the cinema list does: metres from the search's position, unset at 0 lat/lng.
                    if ((latitude != 0 || longitude != 0)
                            && cinema.getLatitude() != 0 && cinema.getLongitude() != 0) {
                        // The distance is stored on the cinema object itself, so the row carries
                        // it.
                        cinema.setDistance(AMapUtils.calculateLineDistance(from,
                                new LatLng(cinema.getLatitude(), cinema.getLongitude())));
                    }
                    items.add(new YellowPageItemCinema(cinema));
                }
            }
        }
        // Null only when both requests failed outright; answers with a bad code still give a list,
        // for example movies refused and no cinema matching gives an empty list.
        return movies == null && cinemas == null ? null : items;
    }

    @Override
    public ArrayList<YelloPageItem> searchMore() {
        return null;
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    /** The server's answer, or null when it failed. */
    private static <T> T fetch(String url, Map<String, String> params, Class<T> type) {
        SimpleRequestData data = new SimpleRequestData();
        // Copies every param into the request; the map itself is not changed.
        for (Map.Entry<String, String> param : params.entrySet()) {
            data.setParam(param.getKey(), param.getValue());
        }
        String response = PTHTTP.getInstance().get(url, data);
        if (response == null) {
            return null;
        }
        try {
            // A parse error is logged and treated like no answer.
            return Config.mGson.fromJson(response, type);
        } catch (JsonSyntaxException e) {
            DebugLog.logError(TAG, "bad answer: " + e.getMessage());
            return null;
        }
    }

    /** Case-blind: whether the name holds the words. */
    private static boolean holds(String name, String words) {
        // The words are trimmed and both sides lowercased, so "  star " matches "Star Cinema"; a
        // null name never matches.
        return name != null && name.toLowerCase().contains(words.trim().toLowerCase());
    }
}
