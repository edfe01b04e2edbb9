package stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the seat and ticket-order servers of the movie providers, over CinemaHandler's
 * data. Each showing's hall has the seat map of data/cinema.json (hall_rows: a seat number, ZL or
 * O for no seat, LK for a seat sold); seats of the orders made here count as sold too. Answers
 * {"code": "0000", ...}, else a code and "message":
 * <ul>
 * <li>service.example/movie/get_seat_info (cp_id, mp_id): data, the showing (cinema, movie, hall,
 * start in milliseconds, price in cents, max seats per order, the provider's cpparam) and its
 * rows; 1001 for an unknown showing.</li>
 * <li>biz.app.example/movie/create_order (pt_token, cp_id, mp_id, mobile, seat: "row:seat", ","
 * between them): order, the order holding the seats for 15 minutes (times "yyyy-MM-dd
 * HH:mm:ss", the provider's cp_name and cp_number); 9999 without a token, 1001 for an unknown
 * showing, 1002 for a seat that is not free, 1003 for no seats or more than max_seats, 1004
 * without a mobile.</li>
 * <li>biz.ticketapp.example/movie/cinema/ticket/create_order (pt_token, cp_id, ticket_id, mobile,
 * quantity): data, the order for quantity tickets at the ticket's final price, to be paid within
 * 15 minutes (times in milliseconds), with the provider's cp_name and cp_number; 9999 without a
 * token, 1001 for an unknown ticket, 1003 for a quantity not from 1 to 99.</li>
 * </ul>
 */
class CinemaOrderHandler implements Handler {

	private static final long HOLD = 15 * 60 * 1000L;

	private final CinemaHandler cinemas;
	private final Set<String> sold = new HashSet<String>();
	private int sequence;

	CinemaOrderHandler(CinemaHandler cinemas) {
		this.cinemas = cinemas;
	}

	public synchronized Reply handle(Request request) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (request.path.equals("/movie/cinema/ticket/create_order")) {
			return ticketOrder(request, answer);
		}
		long mpid = CinemaHandler.number(request.param("mp_id"));
		Map<String, Object> cinema = cinemas.find("cinemas", mpid / 10000000L);
		Map<String, Object> showing = cinemas.showing(cinema, mpid % 10000000L / 1000);
		int day = (int) (mpid % 1000 / 10);
		int time = (int) (mpid % 10);
		if (showing == null || !((List<?>) showing.get("days")).contains((long) day)
				|| time >= ((List<?>) showing.get("times")).size()) {
			return refuse(answer, "1001", "No such showing.");
		}
		Map<String, Object> info = info(cinema, showing, mpid, day, time);
		if (request.path.equals("/movie/get_seat_info")) {
			answer.put("code", "0000");
			answer.put("data", info);
			return Reply.json(answer);
		}
		return movieOrder(request, answer, info, mpid, cinema);
	}

	private Map<String, Object> info(Map<String, Object> cinema, Map<String, Object> showing, long mpid, int day, int time) {
		Map<String, Object> movie = cinemas.find("movies", CinemaHandler.number(showing.get("movie_id")));
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("mpid", mpid);
		info.put("cpid", cinema.get("cp_id"));
		info.put("cpparam", "showing-" + mpid);
		info.put("cinemaname", cinema.get("cinemaname"));
		info.put("cinema_id", cinema.get("id"));
		info.put("movie_id", movie.get("id"));
		info.put("moviename", movie.get("moviename"));
		info.put("edition", showing.get("edition"));
		info.put("hallname", showing.get("hall"));
		String start = ((List<?>) showing.get("times")).get(time).toString();
		long playtime = CinemaHandler.parseDay(CinemaHandler.day(day)) + Integer.parseInt(start.substring(0, 2)) * 3600000L
				+ Integer.parseInt(start.substring(3)) * 60000L;
		info.put("playtime", playtime);
		info.put("price", showing.get("price"));
		info.put("maxseats", cinemas.data.get("max_seats"));
		List<Object> rows = new ArrayList<Object>();
		List<?> hall = (List<?>) cinemas.data.get("hall_rows");
		for (int r = 0; r < hall.size(); r++) {
			String[] seats = hall.get(r).toString().split(",");
			for (int s = 0; s < seats.length; s++) {
				if (sold.contains(mpid + "/" + (r + 1) + ":" + seats[s])) {
					seats[s] = "LK";
				}
			}
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("rowno", String.valueOf(r + 1));
			row.put("seats", join(seats));
			rows.add(row);
		}
		info.put("rows", rows);
		return info;
	}

	private Reply movieOrder(Request request, Map<String, Object> answer, Map<String, Object> info, long mpid,
			Map<String, Object> cinema) {
		if (isEmpty(request.param("pt_token"))) {
			return refuse(answer, "9999", "Log in first.");
		}
		if (isEmpty(request.param("mobile"))) {
			return refuse(answer, "1004", "A mobile number is needed.");
		}
		String[] seats = isEmpty(request.param("seat")) ? new String[0] : request.param("seat").split(",");
		if (seats.length == 0 || seats.length > CinemaHandler.number(info.get("maxseats"))) {
			return refuse(answer, "1003", "Choose 1 to " + info.get("maxseats") + " seats.");
		}
		List<String> names = new ArrayList<String>();
		for (String seat : seats) {
			if (!free(info, seat)) {
				return refuse(answer, "1002", "Seat " + seat + " is not free.");
			}
			names.add("Row " + seat.replace(":", " Seat "));
		}
		for (String seat : seats) {
			sold.add(mpid + "/" + seat);
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		long now = System.currentTimeMillis();
		Map<String, Object> order = new LinkedHashMap<String, Object>();
		order.put("movie_id", info.get("movie_id"));
		order.put("cinema_id", info.get("cinema_id"));
		order.put("movie_name", info.get("moviename"));
		order.put("cinema_name", info.get("cinemaname"));
		order.put("trade_no", "M" + String.format("%06d", ++sequence));
		order.put("mobile", request.param("mobile"));
		order.put("valid_time", format.format(new Date(now + HOLD)));
		order.put("amount", CinemaHandler.number(info.get("price")) * seats.length);
		order.put("quantity", seats.length);
		order.put("add_time", format.format(new Date(now)));
		order.put("room_name", info.get("hallname"));
		order.put("play_time", format.format(new Date(CinemaHandler.number(info.get("playtime")))));
		order.put("seat", join(names.toArray(new String[names.size()])));
		order.put("cp_id", info.get("cpid"));
		order.put("cp_name", cinema.get("cp_name"));
		order.put("cp_number", cinema.get("cp_number"));
		answer.put("code", "0000");
		answer.put("order", order);
		return Reply.json(answer);
	}

	/** Whether the seat ("row:number") is in the hall and neither sold nor taken. */
	private static boolean free(Map<String, Object> info, String seat) {
		String[] parts = seat.split(":");
		for (Object row : (List<?>) info.get("rows")) {
			Map<?, ?> each = (Map<?, ?>) row;
			if (parts.length == 2 && each.get("rowno").equals(parts[0])) {
				for (String place : each.get("seats").toString().split(",")) {
					if (place.equals(parts[1]) && !place.equals("LK") && !place.equals("ZL") && !place.equals("O")) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private Reply ticketOrder(Request request, Map<String, Object> answer) {
		if (isEmpty(request.param("pt_token"))) {
			return refuse(answer, "9999", "Log in first.");
		}
		Map<String, Object> ticket = null;
		Map<String, Object> seller = null;
		for (Map<String, Object> cinema : cinemas.list(cinemas.data, "cinemas")) {
			for (Map<String, Object> each : cinemas.list(cinema, "tickets")) {
				if (CinemaHandler.number(each.get("ticket_id")) == CinemaHandler.number(request.param("ticket_id"))) {
					ticket = each;
					seller = cinema;
				}
			}
		}
		if (ticket == null) {
			return refuse(answer, "1001", "No such ticket.");
		}
		long quantity = CinemaHandler.number(request.param("quantity"));
		if (quantity < 1 || quantity > 99) {
			return refuse(answer, "1003", "Buy 1 to 99 tickets.");
		}
		long now = System.currentTimeMillis();
		Map<String, Object> order = new LinkedHashMap<String, Object>();
		order.put("trade_no", "C" + String.format("%06d", ++sequence));
		order.put("mobile", request.param("mobile"));
		order.put("quantity", quantity);
		order.put("amount", CinemaHandler.number(ticket.get("final_price")) * quantity);
		order.put("add_time", now);
		order.put("begintime", CinemaHandler.parseDay(CinemaHandler.day(0)));
		order.put("end_time", CinemaHandler.parseDay(CinemaHandler.day(0)) + CinemaHandler.number(ticket.get("days")) * CinemaHandler.DAY);
		order.put("valid_time", now + HOLD);
		order.put("cp_name", seller.get("cp_name"));
		order.put("cp_number", seller.get("cp_number"));
		answer.put("code", "0000");
		answer.put("data", order);
		return Reply.json(answer);
	}

	private static Reply refuse(Map<String, Object> answer, String code, String message) {
		answer.put("code", code);
		answer.put("message", message);
		return Reply.json(answer);
	}

	private static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	private static String join(String[] parts) {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			sb.append(sb.length() > 0 ? "," : "").append(part);
		}
		return sb.toString();
	}
}
