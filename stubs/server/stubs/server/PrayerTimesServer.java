/*
 * Stand-in for the prayer-times web service (AlAdhan's timings API), which runs and tests must not
 * call. A small HTTP server on 127.0.0.1 that answers
 *   GET {base}timings/{dd-MM-yyyy}?latitude=..&longitude=..&method=..&school=..
 * by computing the day's times from those parameters with the Adhan library
 * (com.batoulapps.adhan), in this JVM's time zone, and the Hijri date with java.time's HijrahDate,
 * in the response shape of the app's model classes (network/models/home). Nothing is canned.
 */
package stubs.server;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoField;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Serves each request by taking the date from the last path segment and latitude, longitude,
 * method and school from the query. It computes the times with Adhan and the Hijri date with
 * HijrahDate, then writes the JSON; any runtime failure while parsing or computing becomes a 400
 * error body. Unlike the real service, which takes the time zone from the coordinates, every time
 * and the meta timezone here come from this JVM's default zone. The results fit a place only when
 * that zone is the place's own.
 */
public final class PrayerTimesServer {
    private static final String[] HIJRI_MONTHS = {
            "Muharram", "Safar", "Rabi al-awwal", "Rabi al-thani", "Jumada al-ula", "Jumada al-akhirah",
            "Rajab", "Shaban", "Ramadan", "Shawwal", "Dhu al-Qadah", "Dhu al-Hijjah"};
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    private final HttpServer server;

    private PrayerTimesServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on 127.0.0.1 at a free port. */
    public static PrayerTimesServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        PrayerTimesServer stub = new PrayerTimesServer(server);
        server.createContext("/v1/timings/", stub::handle);
        server.start();
        return stub;
    }

    /** The base URL to give the app's base-URL setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            String path = exchange.getRequestURI().getPath();
            LocalDate day = LocalDate.parse(path.substring(path.lastIndexOf('/') + 1), DAY);
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            body = timings(day, Double.parseDouble(q.get("latitude")), Double.parseDouble(q.get("longitude")),
                    parse(q.get("method"), 2), parse(q.get("school"), 0)).toString();
        } catch (RuntimeException e) {
            status = 400;
            JsonObject error = new JsonObject();
            error.addProperty("code", 400);
            error.addProperty("status", "BAD_REQUEST");
            error.addProperty("data", String.valueOf(e.getMessage()));
            body = error.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The whole response for one day and place: {code, status, data: {timings, date, meta}}. */
    public static JsonObject timings(LocalDate day, double latitude, double longitude, int method, int school) {
        CalculationMethod calculation = method(method);
        CalculationParameters params = calculation.getParameters();
        params.madhab = school == 1 ? Madhab.HANAFI : Madhab.SHAFI;
        PrayerTimes times = new PrayerTimes(new Coordinates(latitude, longitude),
                new DateComponents(day.getYear(), day.getMonthValue(), day.getDayOfMonth()), params);
        Date sunset = new Date(times.maghrib.getTime() - params.methodAdjustments.maghrib * 60_000L);

        JsonObject timings = new JsonObject();
        // Only these seven entries are returned, while the real service's timings also include
        // others such as Imsak and Midnight.
        timings.addProperty("Fajr", hhmm(times.fajr));
        timings.addProperty("Sunrise", hhmm(times.sunrise));
        timings.addProperty("Dhuhr", hhmm(times.dhuhr));
        timings.addProperty("Asr", hhmm(times.asr));
        timings.addProperty("Sunset", hhmm(sunset));
        timings.addProperty("Maghrib", hhmm(times.maghrib));
        timings.addProperty("Isha", hhmm(times.isha));

        HijrahDate hijrah = HijrahDate.from(day);
        int hijriMonth = hijrah.get(ChronoField.MONTH_OF_YEAR);
        JsonObject hijri = dateData(hijrah.get(ChronoField.DAY_OF_MONTH), hijriMonth, HIJRI_MONTHS[hijriMonth - 1],
                hijrah.get(ChronoField.YEAR), day);
        JsonObject gregorian = dateData(day.getDayOfMonth(), day.getMonthValue(),
                day.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH), day.getYear(), day);

        JsonObject date = new JsonObject();
        date.addProperty("readable", day.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)));
        date.addProperty("timestamp", String.valueOf(day.atStartOfDay(TimeZone.getDefault().toZoneId()).toEpochSecond()));
        date.add("hijri", hijri);
        date.add("gregorian", gregorian);

        JsonObject location = new JsonObject();
        location.addProperty("latitude", latitude);
        location.addProperty("longitude", longitude);
        JsonObject methodJson = new JsonObject();
        methodJson.addProperty("id", method);
        methodJson.addProperty("name", calculation.name());
        methodJson.add("location", location);
        JsonObject meta = new JsonObject();
        meta.addProperty("latitude", latitude);
        meta.addProperty("longitude", longitude);
        meta.addProperty("timezone", TimeZone.getDefault().getID());
        meta.add("method", methodJson);
        meta.addProperty("school", school == 1 ? "HANAFI" : "STANDARD");

        JsonObject data = new JsonObject();
        data.add("timings", timings);
        data.add("date", date);
        data.add("meta", meta);
        JsonObject response = new JsonObject();
        response.addProperty("code", 200);
        response.addProperty("status", "OK");
        response.add("data", data);
        return response;
    }

    private static JsonObject dateData(int day, int month, String monthName, int year, LocalDate gregorianDay) {
        JsonObject monthJson = new JsonObject();
        monthJson.addProperty("number", month);
        monthJson.addProperty("en", monthName);
        JsonObject weekday = new JsonObject();
        weekday.addProperty("en", gregorianDay.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
        JsonObject json = new JsonObject();
        json.addProperty("date", String.format(Locale.ROOT, "%02d-%02d-%04d", day, month, year));
        json.addProperty("format", "DD-MM-YYYY");
        json.addProperty("day", String.format(Locale.ROOT, "%02d", day));
        json.add("weekday", weekday);
        json.add("month", monthJson);
        json.addProperty("year", String.valueOf(year));
        return json;
    }

    /** The service's method numbers. */
    private static CalculationMethod method(int id) {
        // Ids not listed here throw, and handle turns that into a 400 response, even for numbers
        // the real service accepts, such as 0 or 7.
        switch (id) {
            case 1: return CalculationMethod.KARACHI;
            case 2: return CalculationMethod.NORTH_AMERICA;
            case 3: return CalculationMethod.MUSLIM_WORLD_LEAGUE;
            case 4: return CalculationMethod.UMM_AL_QURA;
            case 5: return CalculationMethod.EGYPTIAN;
            case 9: return CalculationMethod.KUWAIT;
            case 10: return CalculationMethod.QATAR;
            case 11: return CalculationMethod.SINGAPORE;
            case 15: return CalculationMethod.MOON_SIGHTING_COMMITTEE;
            case 16: return CalculationMethod.DUBAI;
            default: throw new IllegalArgumentException("unsupported method " + id);
        }
    }

    private static String hhmm(Date time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getDefault());
        return format.format(time);
    }

    private static int parse(String value, int fallback) {
        return value == null ? fallback : Integer.parseInt(value);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
