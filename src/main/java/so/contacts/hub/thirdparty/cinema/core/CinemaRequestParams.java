/*
 * Builds the parameter maps for the movie, cinema, county, showtime, seat and order requests, one
 * fresh HashMap per call, keyed by the names the servers expect. showtimeParams extends the map
 * that playDateParams builds. The two order builders start from userParams, which adds the current
 * user's token. No state is kept between calls; the only outside read is the logged-in user at the
 * moment an order map is built.
 */
package so.contacts.hub.thirdparty.cinema.core;

import java.util.HashMap;
import java.util.Map;

import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.core.PTUser;

/**
 * The parameters of the movie, cinema, seat and ticket servers' requests. Orders carry the
 * logged-in user's token.
 */
public class CinemaRequestParams {

    /**
     * The movies showing in the city, or at the cinema when cinemaId is above 0; page 0 is all.
     */
    public static Map<String, String> buildListParams(long cinemaId, String cityName, int page) {
        Map<String, String> params = new HashMap<String, String>();
        // Any id of 0 or below leaves cinema_id out altogether, so buildListParams(0, city, 2)
        // yields only city_name and page "2".
        if (cinemaId > 0) {
            params.put("cinema_id", String.valueOf(cinemaId));
        }
        // A null city name is stored as a null value, since HashMap accepts it; the key is not
        // dropped.
        params.put("city_name", cityName);
        params.put("page", String.valueOf(page));
        return params;
    }

    public static Map<String, String> fetchMovieDetail(long movieId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("movie_id", String.valueOf(movieId));
        return params;
    }

    public static Map<String, String> buildCinemaListParams(long movieId, String cityId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("movie_id", String.valueOf(movieId));
        params.put("city_id", cityId);
        return params;
    }

    public static Map<String, String> buildCountyParams(String cityId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("city_id", cityId);
        return params;
    }

    public static Map<String, String> playDateParams(long cinemaId, String cinemaName, long movieId,
            String movieName) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cinema_id", String.valueOf(cinemaId));
        params.put("cinema_name", cinemaName);
        params.put("movie_id", String.valueOf(movieId));
        params.put("movie_name", movieName);
        return params;
    }

    public static Map<String, String> showtimeParams(String date, long cinemaId, String cinemaName,
            long movieId, String movieName) {
        // Starts from a fresh playDateParams map, so a showtime request always carries the same
        // four keys plus play_date, and a key added there appears here too.
        Map<String, String> params = playDateParams(cinemaId, cinemaName, movieId, movieName);
        params.put("play_date", date);
        return params;
    }

    public static Map<String, String> ticketListParams(long cinemaId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cinema_id", String.valueOf(cinemaId));
        return params;
    }

    public static Map<String, String> buildSeatParams(long cpId, long mpId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cp_id", String.valueOf(cpId));
        params.put("mp_id", String.valueOf(mpId));
        return params;
    }

    /**
     * A movie order for the seats ("row:seat", "," between them) of the showing.
     */
    public static Map<String, String> buildCreateOrderParams(long cpId, long mpId, String mobile,
            String seats, String cpParam) {
        // The token goes in first, and none of the keys set after it is pt_token, so it is never
        // overwritten.
        Map<String, String> params = userParams();
        params.put("cp_id", String.valueOf(cpId));
        params.put("mp_id", String.valueOf(mpId));
        params.put("mobile", mobile);
        params.put("seat", seats);
        params.put("cp_param", cpParam);
        return params;
    }

    /**
     * A comm-ticket order for quantity tickets at the price in cents.
     */
    public static Map<String, String> build(long cpId, long ticketId, String mobile, int price,
            int quantity, String cpParam) {
        Map<String, String> params = userParams();
        params.put("cp_id", String.valueOf(cpId));
        params.put("ticket_id", String.valueOf(ticketId));
        params.put("mobile", mobile);
        // Price and quantity are sent as decimal integers: 2500 cents and 2 tickets become "2500"
        // and "2".
        params.put("price", String.valueOf(price));
        params.put("quantity", String.valueOf(quantity));
        params.put("cp_param", cpParam);
        return params;
    }

    private static Map<String, String> userParams() {
        Map<String, String> params = new HashMap<String, String>();
        // The user is read when the map is built, so the token belongs to whoever is logged in at
        // that moment.
        PTUser user = AccountManager2.getInstance().getCurrentUser();
        // With nobody logged in, the map has no pt_token key at all rather than one with a blank
        // value.
        if (user != null) {
            params.put("pt_token", user.pt_token);
        }
        return params;
    }
}
