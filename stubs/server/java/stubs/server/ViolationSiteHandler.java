package stubs.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the traffic-offence site http://cha.wcar.net.cn, from data/violations.json (the
 * cities it serves, the kinds of offence, the roads). A session is the cookie PHPSESSID; a request
 * without one gets a new one.
 * <ul>
 * <li>GET /city.php: the cities, [{"province","cityName","pinyin","carProvince"}].</li>
 * <li>GET /vcode.php: a new 4-digit code for the session, drawn as a PNG.</li>
 * <li>POST /do-index.php (pinyin, car_province, license_plate_num, body_num, vcode_num): a city
 * it doesn't serve answers {"vehicle_status":"fail","code":"1001"}. The query passes when
 * vcode_num is the session's code (which is then used up; the site remembers the vehicle) or the
 * vehicle was verified so before; else {"vehicle_status":"vcode-error"}. A passing query answers
 * "ok" with the count (no), total points and fine and the offences as HTML (div.oneres blocks),
 * all computed from the plate: 0 to 3 offences, dated in 2025.</li>
 * </ul>
 */
public class ViolationSiteHandler implements Handler {

	private static final Pattern SESSION = Pattern.compile("PHPSESSID=(\\w+)");
	/** Rows of the digits 0-9 in a 3x5 pixel font, one bit per pixel. */
	private static final int[][] DIGITS = {{7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7},
			{7, 1, 7, 1, 7}, {5, 5, 7, 1, 1}, {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1},
			{7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};
	private static String lastCode;

	private final File file;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Set<String> verified = new HashSet<String>();

	ViolationSiteHandler(File file) {
		this.file = file;
	}

	static void register(StandInServer server, File dataDir) {
		ViolationSiteHandler handler = new ViolationSiteHandler(new File(dataDir, "violations.json"));
		server.register("cha.wcar.net.cn", "/city.php", handler);
		server.register("cha.wcar.net.cn", "/vcode.php", handler);
		server.register("cha.wcar.net.cn", "/do-index.php", handler);
	}

	/** The code of the last captcha drawn: what the user reads off the image. */
	public static synchronized String lastCode() {
		return lastCode;
	}

	public synchronized Reply handle(Request request) {
		Map<?, ?> data;
		try {
			data = (Map<?, ?>) Json.parse(file);
		} catch (IOException e) {
			return new Reply(500, "{\"error\":\"no violation data\"}");
		}
		if ("/city.php".equals(request.path)) {
			return Reply.json(data.get("cities"));
		}
		String cookie = request.headers.get("cookie");
		Matcher matcher = SESSION.matcher(cookie == null ? "" : cookie);
		String session = matcher.find() ? matcher.group(1) : Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		Reply reply = "/vcode.php".equals(request.path) ? captcha(session) : query(request, session, data);
		if (!matcher.find(0)) {
			reply.cookie = "PHPSESSID=" + session + "; path=/";
		}
		return reply;
	}

	private Reply captcha(String session) {
		String code = String.valueOf(1000 + random.nextInt(9000));
		codes.put(session, code);
		synchronized (ViolationSiteHandler.class) {
			lastCode = code;
		}
		int scale = 4;
		BufferedImage image = new BufferedImage(4 * 4 * scale + scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				image.setRGB(x, y, 0xFFFFFF);
			}
		}
		for (int i = 0; i < code.length(); i++) {
			int[] rows = DIGITS[code.charAt(i) - '0'];
			for (int row = 0; row < 5; row++) {
				for (int col = 0; col < 3; col++) {
					if ((rows[row] >> (2 - col) & 1) != 0) {
						for (int dx = 0; dx < scale; dx++) {
							for (int dy = 0; dy < scale; dy++) {
								image.setRGB((1 + i * 4 + col) * scale + dx, (1 + row) * scale + dy, 0x1E3A8A);
							}
						}
					}
				}
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", png);
		} catch (IOException e) {
			return new Reply(500, "{\"error\":\"no image\"}");
		}
		Reply reply = new Reply(200, "");
		reply.type = "image/png";
		reply.bytes = png.toByteArray();
		return reply;
	}

	private Reply query(Request request, String session, Map<?, ?> data) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		String cityName = null;
		for (Map<?, ?> city : (List<Map<?, ?>>) data.get("cities")) {
			if (city.get("pinyin").equals(request.param("pinyin"))) {
				cityName = (String) city.get("cityName");
			}
		}
		if (cityName == null) {
			answer.put("vehicle_status", "fail");
			answer.put("code", "1001");
			return Reply.json(answer);
		}
		String plate = request.param("car_province") + request.param("license_plate_num");
		String vehicle = plate + "/" + request.param("body_num");
		String code = codes.get(session);
		if (code != null && code.equalsIgnoreCase(request.param("vcode_num"))) {
			codes.remove(session);
			verified.add(vehicle);
		} else if (!verified.contains(vehicle)) {
			answer.put("vehicle_status", "vcode-error");
			answer.put("code", "1002");
			return Reply.json(answer);
		}
		int hash = 0;
		for (int i = 0; i < plate.length(); i++) {
			hash += plate.charAt(i) * (i + 1);
		}
		List<Map<?, ?>> offences = (List<Map<?, ?>>) data.get("offences");
		List<?> roads = (List<?>) data.get("roads");
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd EEE HH:mm", Locale.US);
		StringBuilder html = new StringBuilder();
		int count = hash % 4;
		long points = 0;
		long fines = 0;
		for (int i = 0; i < count; i++) {
			Map<?, ?> offence = offences.get((hash + 3 * i) % offences.size());
			Calendar time = Calendar.getInstance();
			time.clear();
			time.set(2025, Calendar.JANUARY, 1, 7 + (hash + i) % 12, (hash * 3 + i * 17) % 60);
			time.add(Calendar.DAY_OF_YEAR, (hash * 7 + 41 * i) % 360);
			points += (Long) offence.get("point");
			fines += (Long) offence.get("fine");
			html.append("<div class=\"oneres\"><p class=\"violation_type\">").append(offence.get("reason"))
					.append("</p><p class=\"time\">").append(format.format(time.getTime()))
					.append("</p><p class=\"address\">").append(roads.get((hash + i) % roads.size())).append(", ")
					.append(cityName).append("</p><b class=\"point\">").append(offence.get("point"))
					.append("</b><b class=\"fine\">").append(offence.get("fine")).append("</b></div>");
		}
		answer.put("vehicle_status", "ok");
		answer.put("code", "0");
		answer.put("no", count);
		answer.put("totalpoint", points);
		answer.put("totalfine", fines);
		answer.put("html", html.toString());
		return Reply.json(answer);
	}
}
