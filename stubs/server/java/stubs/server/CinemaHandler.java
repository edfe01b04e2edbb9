package stubs.server;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the movie servers, from data/cinema.json: cities with their counties, movies,
 * cinemas (each showing some movies on some days from today, at fixed times, in a hall, at a
 * price in cents) and their comm tickets. Answers {"code": "0000", "data": ...} (the cinema and
 * county lists {"ret_code": "0000", ...}):
 * <ul>
 * <li>api.example/movie/list (city_name), biz.service.example/movie/list (cinema_id): the movies
 * some cinema of the city, or the cinema, shows: their details but synopsis and stills.</li>
 * <li>biz.ticketapp.example/movie/detail (movie_id): the movie's details; code 1001 for none.</li>
 * <li>biz.example/movie/cinema/list (city_id: a city name, movie_id: 0 for any): the city's
 * cinemas showing the movie, with the lowest price and today's count of showings.</li>
 * <li>biz.example/movie/county (city_id): the city's counties.</li>
 * <li>biz.service.example/movie/playdate (cinema_id, movie_id): the days ("yyyy-MM-dd") it
 * shows there; code 6000 for none. /movie/showtime (also play_date): that day's showings, each
 * with its mpid (cinema, movie, day and time in one number); code 6000 for none.
 * /movie/cinema/ticket/list (cinema_id): the comm tickets, good for the given days from today.</li>
 * </ul>
 * Seats and orders are CinemaOrderHandler's.
 */
class CinemaHandler implements Handler {

	static final long DAY = 24L * 60 * 60 * 1000;

	final Map<String, Object> data;

	@SuppressWarnings("unchecked")
	CinemaHandler(File file) throws Exception {
		data = (Map<String, Object>) Json.parse(file);
	}

	static void registerAll(StandInServer server, File dataDir) {
		CinemaHandler handler;
		try {
			handler = new CinemaHandler(new File(dataDir, "cinema.json"));
		} catch (Exception e) {
			throw new IllegalStateException("cinema.json", e);
		}
		server.register("api.example", "/movie/list", handler);
		server.register("biz.ticketapp.example", "/movie/detail", handler);
		server.register("biz.example", "/movie/cinema/list", handler);
		server.register("biz.example", "/movie/county", handler);
		for (String path : new String[] {"/movie/list", "/movie/playdate", "/movie/showtime", "/movie/cinema/ticket/list"}) {
			server.register("biz.service.example", path, handler);
		}
		CinemaOrderHandler orders = new CinemaOrderHandler(handler);
		server.register("service.example", "/movie/get_seat_info", orders);
		server.register("biz.app.example", "/movie/create_order", orders);
		server.register("biz.ticketapp.example", "/movie/cinema/ticket/create_order", orders);
	}

	public Reply handle(Request request) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		String path = request.path;
		if (path.equals("/movie/cinema/list") || path.equals("/movie/county")) {
			answer.put("ret_code", "0000");
			if (path.equals("/movie/county")) {
				answer.put("counties", counties(request.param("city_id")));
			} else {
				answer.put("cinemas", cinemas(request.param("city_id"), number(request.param("movie_id"))));
			}
			return Reply.json(answer);
		}
		Object result;
		if (path.equals("/movie/list")) {
			result = movies(request.param("city_name"), number(request.param("cinema_id")));
		} else if (path.equals("/movie/detail")) {
			result = detail(find("movies", number(request.param("movie_id"))));
		} else if (path.equals("/movie/cinema/ticket/list")) {
			result = tickets(find("cinemas", number(request.param("cinema_id"))));
		} else {
			Map<String, Object> showing = showing(find("cinemas", number(request.param("cinema_id"))),
					number(request.param("movie_id")));
			result = path.equals("/movie/playdate") ? playDates(showing)
					: showtimes(find("cinemas", number(request.param("cinema_id"))), showing, request.param("play_date"));
		}
		if (result == null) {
			answer.put("code", "1001");
		} else if (result instanceof List && ((List<?>) result).isEmpty() && !path.endsWith("/list")) {
			answer.put("code", "6000");
		} else {
			answer.put("code", "0000");
			answer.put("data", result);
		}
		return Reply.json(answer);
	}

	@SuppressWarnings("unchecked")
	List<Map<String, Object>> list(Map<String, Object> map, String key) {
		return (List<Map<String, Object>>) map.get(key);
	}

	Map<String, Object> find(String kind, long id) {
		for (Map<String, Object> item : list(data, kind)) {
			if (number(item.get("id")) == id) {
				return item;
			}
		}
		return null;
	}

	/** The cinema's showing of the movie, or null. */
	Map<String, Object> showing(Map<String, Object> cinema, long movieId) {
		if (cinema != null) {
			for (Map<String, Object> showing : list(cinema, "movies")) {
				if (number(showing.get("movie_id")) == movieId) {
					return showing;
				}
			}
		}
		return null;
	}

	private List<Object> movies(String city, long cinemaId) {
		List<Object> movies = new ArrayList<Object>();
		for (Map<String, Object> movie : list(data, "movies")) {
			for (Map<String, Object> cinema : list(data, "cinemas")) {
				boolean here = cinemaId > 0 ? number(cinema.get("id")) == cinemaId : String.valueOf(cinema.get("city")).equals(city);
				if (here && showing(cinema, number(movie.get("id"))) != null) {
					Map<String, Object> row = detail(movie);
					row.put("movieid", movie.get("id"));
					row.put("length", movie.get("length"));
					row.remove("synopsis");
					row.remove("stills");
					movies.add(row);
					break;
				}
			}
		}
		return movies;
	}

	private Map<String, Object> detail(Map<String, Object> movie) {
		if (movie == null) {
			return null;
		}
		Map<String, Object> detail = new LinkedHashMap<String, Object>(movie);
		detail.put("duration", movie.get("length") + " min");
		detail.put("releasedate", parseDay(String.valueOf(movie.get("releasedate"))));
		StringBuilder stills = new StringBuilder();
		for (Object still : (List<?>) movie.get("stills")) {
			stills.append(stills.length() > 0 ? "," : "").append(still);
		}
		detail.put("stills", stills.toString());
		detail.remove("length");
		return detail;
	}

	private List<Object> cinemas(String city, long movieId) {
		List<Object> cinemas = new ArrayList<Object>();
		for (Map<String, Object> cinema : list(data, "cinemas")) {
			if (!String.valueOf(cinema.get("city")).equals(city)) {
				continue;
			}
			long lowest = 0;
			int today = 0;
			for (Map<String, Object> showing : list(cinema, "movies")) {
				if (movieId == 0 || number(showing.get("movie_id")) == movieId) {
					long price = number(showing.get("price"));
					lowest = lowest == 0 ? price : Math.min(lowest, price);
					if (((List<?>) showing.get("days")).contains(0L)) {
						today += ((List<?>) showing.get("times")).size();
					}
				}
			}
			if (lowest == 0) {
				continue;
			}
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			for (String key : new String[] {"id", "cinemaname", "address", "latitude", "longitude", "score"}) {
				row.put(key, cinema.get(key));
			}
			row.put("cityname", cinema.get("city"));
			row.put("countyname", cinema.get("county"));
			row.put("countdes", today + " showings today");
			row.put("cpcount", 1);
			row.put("lowestprice", lowest);
			cinemas.add(row);
		}
		return cinemas;
	}

	private List<Object> counties(String city) {
		List<Object> counties = new ArrayList<Object>();
		for (Map<String, Object> each : list(data, "cities")) {
			if (each.get("name").equals(city)) {
				for (Object county : (List<?>) each.get("counties")) {
					Map<String, Object> row = new LinkedHashMap<String, Object>();
					row.put("name", county);
					counties.add(row);
				}
			}
		}
		return counties;
	}

	private List<Object> playDates(Map<String, Object> showing) {
		List<Object> dates = new ArrayList<Object>();
		if (showing != null) {
			for (Object day : (List<?>) showing.get("days")) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("playdate", day(number(day)));
				dates.add(row);
			}
		}
		return dates;
	}

	private List<Object> showtimes(Map<String, Object> cinema, Map<String, Object> showing, String date) {
		List<Object> showtimes = new ArrayList<Object>();
		if (showing == null) {
			return showtimes;
		}
		List<?> days = (List<?>) showing.get("days");
		List<?> times = (List<?>) showing.get("times");
		for (int d = 0; d < 10; d++) {
			if (!day(d).equals(date) || !days.contains((long) d)) {
				continue;
			}
			for (int t = 0; t < times.size(); t++) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("mpid", mpid(cinema, showing, d, t));
				row.put("cpid", cinema.get("cp_id"));
				row.put("cpname", cinema.get("cp_name"));
				row.put("cinemaname", cinema.get("cinemaname"));
				row.put("playtime", times.get(t));
				row.put("hallname", showing.get("hall"));
				row.put("edition", showing.get("edition"));
				row.put("language", showing.get("language"));
				row.put("price", showing.get("price"));
				showtimes.add(row);
			}
		}
		return showtimes;
	}

	private List<Object> tickets(Map<String, Object> cinema) {
		if (cinema == null) {
			return null;
		}
		List<Object> tickets = new ArrayList<Object>();
		for (Map<String, Object> ticket : list(cinema, "tickets")) {
			Map<String, Object> row = new LinkedHashMap<String, Object>(ticket);
			row.put("cp_id", cinema.get("cp_id"));
			row.put("end_time", parseDay(day(0)) + number(ticket.get("days")) * DAY);
			row.put("cpparam", "ticket-" + ticket.get("ticket_id"));
			row.remove("days");
			tickets.add(row);
		}
		return tickets;
	}

	/** The showing's number: cinema, movie, day from today and time, in one. */
	static long mpid(Map<String, Object> cinema, Map<String, Object> showing, int day, int time) {
		return number(cinema.get("id")) * 10000000L + number(showing.get("movie_id")) * 1000 + day * 10 + time;
	}

	/** The day so many days from today, "yyyy-MM-dd". */
	static String day(long fromToday) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_YEAR, (int) fromToday);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
	}

	static long parseDay(String day) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	static long number(Object value) {
		try {
			return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
