// Stand-in for Apple WeatherKit REST (https://weatherkit.apple.com/api/v1/weather/{language}/{lat}/{lon}):
// currentWeather, forecastHourly and forecastDaily are computed from the nearest place's base values in
// stubs/data/weather.tsv by fixed formulas of time and position (seasonal and daily cycles, slow "weather system"
// waves, a simple solar model for daylight/sunrise/sunset/UV and the synodic month for the moon phase). No randomness.
package stubs.server;

import static stubs.server.StubServer.*;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.time.*;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.regex.*;

/**
 * Answers WeatherKit-style weather requests. handle checks the path, the Authorization header, the
 * coordinates, dataSets and the timezone, finds the nearest place, and builds a Weather bound to
 * it and to the response metadata. at derives one instant's conditions from that place's base
 * values, the time and the position. current, hour and day turn those conditions into the maps for
 * currentWeather, for each forecastHourly hour and for each forecastDaily day; day samples every
 * local hour of its date and uses sun to add sunrise and sunset.
 */
final class Weather {
    private static final Pattern PATH = Pattern.compile("v1/weather/([A-Za-z]{2,3}(?:[-_][A-Za-z0-9]{2,8})*)/(-?[0-9.]+)/(-?[0-9.]+)");
    private static final int DAYS = 10, MAX_HOURS = 240;

    private final Map<String, String> base;   // weather.tsv row of the nearest place
    private final double lat, lon, seed;
    private final Map<String, Object> meta;

    private Weather(Place p, double lat, double lon, Map<String, Object> meta) {
        this.base = p.wx(); this.lat = lat; this.lon = lon; this.meta = meta; this.seed = Math.floorMod(p.id().hashCode(), 1000) / 100.0;
    }

    /** Conditions at one instant. */
    record Wx(double temp, double humidity, double cloud, double precip, double wind, int dir, double pressure, double sinElev) {
        double apparent() { return temp + 0.33 * humidity * 6.105 * Math.exp(17.27 * temp / (237.7 + temp)) - 0.70 * wind / 3.6 - 4.0; }   // Steadman
        double dewPoint() { double g = Math.log(Math.max(humidity, 0.01)) + 17.62 * temp / (243.12 + temp); return 243.12 * g / (17.62 - g); }   // Magnus
        boolean daylight() { return sinElev > Math.sin(Math.toRadians(-0.833)); }
        int uv() { return daylight() ? (int) Math.round(11 * Math.pow(Math.max(0, sinElev), 1.5) * (1 - 0.6 * cloud)) : 0; }
        String code() {
            if (precip >= 0.6) return temp <= 0 ? "Snow" : temp >= 22 ? "Thunderstorms" : "Rain";
            if (precip >= 0.35) return temp <= 0 ? "Flurries" : "Drizzle";
            if (wind >= 40) return "Windy";
            return cloud < 0.2 ? "Clear" : cloud < 0.4 ? "MostlyClear" : cloud < 0.65 ? "PartlyCloudy" : cloud < 0.85 ? "MostlyCloudy" : "Cloudy";
        }
    }

    double baseValue(String key) { return Double.parseDouble(base.get(key)); }
    static double r2(double v) { return Math.round(v * 100) / 100.0; }
    static double clamp(double v) { return Math.max(0, Math.min(1, v)); }
    static double dayOfYear(Instant t) { ZonedDateTime z = t.atZone(ZoneOffset.UTC); return z.getDayOfYear() - 1 + z.toLocalTime().toSecondOfDay() / 86400.0; }
    static double declination(double doy) { return Math.toRadians(-23.44) * Math.cos(2 * Math.PI * (doy + 10) / 365.2422); }
    static double eqTimeMin(double doy) { double B = 2 * Math.PI * (doy - 81) / 364; return 9.87 * Math.sin(2 * B) - 7.53 * Math.cos(B) - 1.5 * Math.sin(B); }

    Wx at(Instant t) {
        double days = t.getEpochSecond() / 86400.0, doy = dayOfYear(t);
        double utcHour = (t.getEpochSecond() % 86400) / 3600.0, h = ((utcHour + lon / 15) % 24 + 24) % 24;   // local solar hour
        double w1 = Math.sin(2 * Math.PI * days / 5.3 + seed), w2 = Math.sin(2 * Math.PI * days / 2.1 + 1.7 * seed);
        double daily = Math.cos(2 * Math.PI * (h - 15) / 24);
        double temp = baseValue("temp_mean") + baseValue("temp_amp") * Math.cos(2 * Math.PI * (doy - 200) / 365.2422) * Math.signum(lat)
                + baseValue("diurnal") / 2 * daily + 3 * w1;
        double cloud = clamp(baseValue("cloud") + 0.35 * w2 + 0.15 * Math.sin(2 * Math.PI * h / 24 + seed));
        double precip = clamp((cloud - 0.55) * 2.2 * (0.5 + baseValue("wet")));
        double hum = Math.max(0.05, Math.min(1, baseValue("humidity") + 0.25 * precip - 0.12 * daily));
        double wind = Math.max(0, baseValue("wind") * (1 + 0.4 * w1 * w2 + 0.25 * Math.sin(2 * Math.PI * (h - 8) / 24)));
        int dir = (int) Math.round(((baseValue("wind_dir") + 60 * w2) % 360 + 360) % 360);
        double pressure = baseValue("pressure") - 10 * w2;
        double decl = declination(doy), phi = Math.toRadians(lat), hourAngle = Math.toRadians((utcHour + lon / 15 + eqTimeMin(doy) / 60 - 12) * 15);
        double sinElev = Math.sin(phi) * Math.sin(decl) + Math.cos(phi) * Math.cos(decl) * Math.cos(hourAngle);
        return new Wx(r2(temp), r2(hum), r2(cloud), r2(precip), r2(wind), dir, r2(pressure), sinElev);
    }

    /** Sunrise/sunset of a local date as UTC instants, null in polar day/night. */
    Instant[] sun(LocalDate d) {
        double doy = d.getDayOfYear() - 0.5, decl = declination(doy), phi = Math.toRadians(lat);
        double cosH = (Math.sin(Math.toRadians(-0.833)) - Math.sin(phi) * Math.sin(decl)) / (Math.cos(phi) * Math.cos(decl));
        if (Math.abs(cosH) > 1) return null;
        double noonMin = 720 - 4 * lon - eqTimeMin(doy), halfMin = 4 * Math.toDegrees(Math.acos(cosH));
        Instant midnight = d.atStartOfDay(ZoneOffset.UTC).toInstant();
        return new Instant[]{midnight.plusSeconds(Math.round((noonMin - halfMin) * 60)), midnight.plusSeconds(Math.round((noonMin + halfMin) * 60))};
    }

    static String moonPhase(Instant t) {
        double f = (((t.getEpochSecond() - 947182440L) / 86400.0) % 29.530588853 + 29.530588853) % 29.530588853 / 29.530588853;
        return f < 0.0339 || f >= 0.9661 ? "new" : f < 0.216 ? "waxingCrescent" : f < 0.284 ? "firstQuarter" : f < 0.466 ? "waxingGibbous"
                : f < 0.534 ? "full" : f < 0.716 ? "waningGibbous" : f < 0.784 ? "thirdQuarter" : "waningCrescent";
    }

    static String iso(Instant t) { return t.truncatedTo(ChronoUnit.SECONDS).toString(); }

    Map<String, Object> current(Instant now) {
        Wx w = at(now);
        double dp = w.pressure() - at(now.minus(3, ChronoUnit.HOURS)).pressure();
        return map("name", "CurrentWeather", "metadata", meta, "asOf", iso(now), "cloudCover", w.cloud(),
                "cloudCoverLowAltPct", r2(w.cloud() * 0.5), "cloudCoverMidAltPct", r2(w.cloud() * 0.3), "cloudCoverHighAltPct", r2(w.cloud() * 0.2),
                "conditionCode", w.code(), "daylight", w.daylight(), "humidity", w.humidity(),
                "precipitationIntensity", r2(w.precip() * w.precip() * 4), "pressure", w.pressure(),
                "pressureTrend", dp > 0.5 ? "rising" : dp < -0.5 ? "falling" : "steady",
                "temperature", w.temp(), "temperatureApparent", r2(w.apparent()), "temperatureDewPoint", r2(w.dewPoint()),
                "uvIndex", w.uv(), "visibility", Math.round(20000 * (1 - 0.7 * w.precip())), "windDirection", w.dir(),
                "windGust", r2(w.wind() * 1.5), "windSpeed", w.wind());
    }

    Map<String, Object> hour(Instant t) {
        Wx w = at(t);
        return map("forecastStart", iso(t), "cloudCover", w.cloud(), "conditionCode", w.code(), "daylight", w.daylight(),
                "humidity", w.humidity(), "precipitationChance", w.precip(), "pressure", w.pressure(),
                "temperature", w.temp(), "temperatureApparent", r2(w.apparent()), "uvIndex", w.uv(),
                "windDirection", w.dir(), "windGust", r2(w.wind() * 1.5), "windSpeed", w.wind());
    }

    Map<String, Object> day(LocalDate d, ZoneId zone) {
        ZonedDateTime start = d.atStartOfDay(zone), end = d.plusDays(1).atStartOfDay(zone);
        double max = -999, min = 999, precip = 0, cloud = 0, tempSum = 0, dayWind = 0, dayDirX = 0, dayDirY = 0;
        int n = 0, nd = 0, maxUv = 0;
        for (ZonedDateTime t = start; t.isBefore(end); t = t.plusHours(1), n++) {
            Wx w = at(t.toInstant());
            max = Math.max(max, w.temp()); min = Math.min(min, w.temp()); precip = Math.max(precip, w.precip());
            cloud += w.cloud(); tempSum += w.temp(); maxUv = Math.max(maxUv, w.uv());
            if (t.getHour() >= 7 && t.getHour() < 19) {   // WeatherKit's daytime part: 7:00-19:00 local
                dayWind += w.wind(); dayDirX += Math.cos(Math.toRadians(w.dir())); dayDirY += Math.sin(Math.toRadians(w.dir())); nd++;
            }
        }
        Wx summary = new Wx(tempSum / n, 0.5, cloud / n, precip, dayWind / nd, 0, 0, 0);
        int dayDir = (int) Math.round((Math.toDegrees(Math.atan2(dayDirY, dayDirX)) + 360) % 360);
        Map<String, Object> out = map("metadata", meta, "forecastStart", iso(start.toInstant()), "forecastEnd", iso(end.toInstant()),
                "conditionCode", summary.code(), "maxUvIndex", maxUv, "moonPhase", moonPhase(start.plusHours(12).toInstant()),
                "precipitationChance", precip, "temperatureMax", r2(max), "temperatureMin", r2(min),
                "daytimeForecast", map("forecastStart", iso(start.plusHours(7).toInstant()), "forecastEnd", iso(start.plusHours(19).toInstant()),
                        "cloudCover", r2(cloud / n), "windDirection", dayDir, "windSpeed", r2(dayWind / nd)));
        Instant[] sun = sun(d);
        if (sun != null) { out.put("sunrise", iso(sun[0])); out.put("sunset", iso(sun[1])); }
        return out;
    }

    static Instant parseTime(String s, ZoneId zone) {
        try { return OffsetDateTime.parse(s).toInstant(); } catch (DateTimeException ignored) { }
        try { return LocalDateTime.parse(s).atZone(zone).toInstant(); } catch (DateTimeException e) {
            throw new HttpError(400, map("reason", "INVALID_REQUEST", "message", "Cannot parse time " + s));
        }
    }

    static void handle(StubServer s, HttpExchange ex, String path, Map<String, String> q) throws IOException {
        Matcher m = PATH.matcher(path);
        if (!m.matches()) throw new HttpError(404, map("reason", "NOT_FOUND"));
        // Any non-blank Authorization value is accepted here, whereas WeatherKit rejects a request
        // whose header is not a valid signed bearer token.
        if (blank(ex.getRequestHeaders().getFirst("Authorization"))) throw new HttpError(401, map("reason", "NOT_AUTHORIZED"));
        double lat = Double.parseDouble(m.group(2)), lon = Double.parseDouble(m.group(3));
        if (Math.abs(lat) > 90 || Math.abs(lon) > 180) throw new HttpError(400, map("reason", "INVALID_REQUEST", "message", "latitude/longitude out of range"));
        Set<String> sets = split(q.get("dataSets"), ",");
        if (sets.isEmpty()) throw new HttpError(400, map("reason", "INVALID_REQUEST", "message", "dataSets is required"));
        Place p = s.nearest(lat, lon, x -> true);
        ZoneId zone;
        try { zone = ZoneId.of(blank(q.get("timezone")) ? p.tz() : q.get("timezone")); }
        catch (DateTimeException e) { throw new HttpError(400, map("reason", "INVALID_REQUEST", "message", "Unknown timezone")); }
        Instant now = Instant.now();
        Map<String, Object> meta = map("attributionURL", "https://developer.apple.com/weatherkit/data-source-attribution/",
                "expireTime", iso(now.plus(10, ChronoUnit.MINUTES)), "language", m.group(1),
                "latitude", Math.round(lat * 1000) / 1000.0, "longitude", Math.round(lon * 1000) / 1000.0,
                "readTime", iso(now), "reportedTime", iso(now.truncatedTo(ChronoUnit.HOURS)), "units", "m", "version", 1, "sourceType", "modeled");
        Weather w = new Weather(p, lat, lon, meta);
        LocalDate today = now.atZone(zone).toLocalDate();
        Map<String, Object> out = new LinkedHashMap<>();
        if (sets.contains("currentWeather")) out.put("currentWeather", w.current(now));
        if (sets.contains("forecastDaily")) {
            List<Object> days = new ArrayList<>();
            // WeatherKit takes dailyStart and dailyEnd query parameters to choose the daily range;
            // this stub never reads them and always returns ten days starting today in the chosen
            // zone.
            for (int i = 0; i < DAYS; i++) days.add(w.day(today.plusDays(i), zone));
            out.put("forecastDaily", map("name", "DailyForecast", "metadata", meta, "days", days));
        }
        if (sets.contains("forecastHourly")) {
            // Default range: from hourlyStart (else now) to the end of the daily range, so each pager day has its hours.
            Instant start = (blank(q.get("hourlyStart")) ? now : parseTime(q.get("hourlyStart"), zone)).truncatedTo(ChronoUnit.HOURS);
            boolean fixedEnd = !blank(q.get("hourlyEnd"));
            Instant end = fixedEnd ? parseTime(q.get("hourlyEnd"), zone) : today.plusDays(DAYS).atStartOfDay(zone).toInstant();
            List<Object> hours = new ArrayList<>();
            for (Instant t = start; (t.isBefore(end) || !fixedEnd && hours.size() < 24) && hours.size() < MAX_HOURS; t = t.plus(1, ChronoUnit.HOURS))
                hours.add(w.hour(t));
            out.put("forecastHourly", map("name", "HourlyForecast", "metadata", meta, "hours", hours));
        }
        json(ex, 200, out);
    }
}
