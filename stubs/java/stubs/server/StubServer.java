// Stand-in for the five web APIs the app calls (Google Places, Mapbox geocoding v5, Apple WeatherKit, LightBox parcels
// + tiles, referrals); answers are computed per request from the TSV files in stubs/data (-Dstubs.data=DIR overrides).
// Base URL each app holder reads through network.ApiSettings (api.properties, overridden by the system property
// api.NAME, which the launcher and the tests set; PORT = port()):
//   LocationSearchAPI  network.ApiSettings.retrofit   (real https://maps.googleapis.com/maps/api/) -> http://127.0.0.1:PORT/places/
//   ApiHelper.fetchGeocode ApiSettings.baseUrl("geocoding") (real https://api.mapbox.com)        -> http://127.0.0.1:PORT
//       GeocodingService uses the ABSOLUTE path /geocoding/v5/..., so only scheme/host/port of the base URL count.
//   WeatherAPI         app.weather.data.WeatherRepository (real https://weatherkit.apple.com/api/) -> http://127.0.0.1:PORT/weather/
//   ParcelsAPI         app.settings.ServiceLocator.retrofit (real https://api.lightboxre.com/v1/parcels/us/) -> http://127.0.0.1:PORT/parcels/
//   LambdaDispatcher kind 3 tile template -> http://127.0.0.1:PORT/parcels/tile/{z}/{x}/{y}?color=FFFF00&apikey=KEY
//   ReferralsAPI       network.ToggleLevel.retrofit  (real base unknown) -> http://127.0.0.1:PORT/referrals/
package stubs.server;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Predicate;
import java.util.regex.*;

public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** One place row (places.tsv) joined with its weather base values (weather.tsv). */
    record Place(String id, String name, String type, String parent, String state, String stateName,
                 double lat, double lon, String tz, Map<String, String> wx) {
        String description() { return name + ", " + (parent.isEmpty() ? "" : parent + ", ") + state + ", USA"; }
    }

    /** Thrown by a handler to answer with a status and a JSON body in the real API's error shape. */
    @SuppressWarnings("serial") static final class HttpError extends RuntimeException {
        final int status; final Object body;
        HttpError(int status, Object body) { super("HTTP " + status); this.status = status; this.body = body; }
    }

    final List<Place> places = new ArrayList<>();
    final List<Map<String, String>> referrals;
    final Parcels parcels;
    private final HttpServer server;
    private final ExecutorService pool;

    private StubServer(int port, Path dir) throws IOException {
        Map<String, Map<String, String>> wx = new HashMap<>();
        for (Map<String, String> r : tsv(dir.resolve("weather.tsv"))) wx.put(r.get("place_id"), r);
        for (Map<String, String> r : tsv(dir.resolve("places.tsv")))
            places.add(new Place(r.get("place_id"), r.get("name"), r.get("type"), r.get("parent"), r.get("state"),
                    r.get("state_name"), Double.parseDouble(r.get("lat")), Double.parseDouble(r.get("lon")), r.get("tz"),
                    Objects.requireNonNull(wx.get(r.get("place_id")), "no weather row for " + r.get("place_id"))));
        referrals = tsv(dir.resolve("referrals.tsv"));
        parcels = new Parcels(tsv(dir.resolve("parcels.tsv")));
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "stub-http"); t.setDaemon(true); return t; });
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(pool);
        route("/places/", this::places);
        route("/geocoding/", this::geocoding);
        route("/weather/", (ex, p, q) -> Weather.handle(this, ex, p, q));
        route("/parcels/", (ex, p, q) -> parcels.handle(ex, p, q));
        route("/referrals/", this::referrals);
    }

    public static StubServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        StubServer s = new StubServer(port, Path.of(System.getProperty("stubs.data", "stubs/data")));
        s.server.start();
        return s;
    }

    public int port() { return server.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        try { pool.awaitTermination(5, TimeUnit.SECONDS); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    // plumbing
    interface Handler { void handle(HttpExchange ex, String path, Map<String, String> query) throws Exception; }

    private void route(String prefix, Handler h) {
        server.createContext(prefix, ex -> {
            try { h.handle(ex, ex.getRequestURI().getPath().substring(prefix.length()), query(ex.getRequestURI().getRawQuery())); }
            catch (HttpError e) { json(ex, e.status, e.body); }
            catch (Exception e) { json(ex, 500, map("error", String.valueOf(e))); }
            finally { ex.close(); }
        });
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String part : raw.split("&")) {
            int i = part.indexOf('=');
            if (!part.isEmpty()) q.put(decode(i < 0 ? part : part.substring(0, i)), i < 0 ? "" : decode(part.substring(i + 1)));
        }
        return q;
    }

    static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
    static boolean blank(String s) { return s == null || s.isBlank(); }
    static Set<String> split(String s, String sep) { return blank(s) ? Set.of() : new HashSet<>(Arrays.asList(s.trim().split("\\s*" + sep + "\\s*"))); }
    static double r4(double v) { return Math.round(v * 1e4) / 1e4; }

    static void json(HttpExchange ex, int status, Object body) throws IOException {
        bytes(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void bytes(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Rows of a tab-separated file; lines starting with '#' are comments, the first other line is the header. */
    static List<Map<String, String>> tsv(Path file) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        String[] head = null;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] cells = line.split("\t", -1);
            if (head == null) { head = cells; continue; }
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < head.length; i++) row.put(head[i], i < cells.length ? cells[i].trim() : "");
            rows.add(row);
        }
        return rows;
    }

    static double haversineKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371.0088 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    Place nearest(double lat, double lon, Predicate<Place> ok) {
        return places.stream().filter(ok)
                .min(Comparator.comparingDouble(p -> haversineKm(lat, lon, p.lat(), p.lon()))).orElse(null);
    }

    /** Offset in the place name where the case-insensitive prefix q matches a word start, else -1 (also matches a prefix of the whole description). */
    static int matchOffset(Place p, String q) {
        String name = p.name().toLowerCase(Locale.ROOT), s = q.trim().toLowerCase(Locale.ROOT);
        if (s.isEmpty()) return -1;
        if (p.description().toLowerCase(Locale.ROOT).startsWith(s)) return 0;
        for (int i = 0; i < name.length(); i++)
            if ((i == 0 || name.charAt(i - 1) == ' ') && name.startsWith(s, i)) return i;
        return -1;
    }

    // Google Places (legacy web service)

    private void places(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        boolean auto = path.equals("place/autocomplete/json");
        // Any non-blank key passes here; Google also answers REQUEST_DENIED when a key is present
        // but not valid.
        if (!auto && !path.equals("place/details/json")) throw new HttpError(404, map("error_message", "Not Found", "status", "NOT_FOUND"));
        // Google answers auth and parameter problems with HTTP 200 and a status field.
        json(ex, 200, !blank(q.get("key")) ? (auto ? autocomplete(q) : details(q)) : map("error_message",
                "You must use an API key to authenticate each request to Google Maps Platform APIs.", auto ? "predictions" : "html_attributions", List.of(), "status", "REQUEST_DENIED"));
    }

    private Map<String, Object> autocomplete(Map<String, String> q) {
        String input = q.get("input");
        // The app form-encodes input (URLEncoder) before Retrofit encodes it again, so "New York" arrives as "New+York".
        if (input != null && input.matches(".*(\\+|%\\p{XDigit}{2}).*")) {
            try { input = decode(input); } catch (IllegalArgumentException ignored) { }
        }
        if (blank(input)) return map("predictions", List.of(), "status", "INVALID_REQUEST");
        Set<String> types = split(q.get("types"), "\\|");
        final String in = input.trim();   // (locationbias=ipbias can't place a loopback client, so it changes nothing here)
        List<Place> hits = new ArrayList<>();
        for (Place p : places) if ((types.isEmpty() || types.contains(p.type())) && matchOffset(p, in) >= 0) hits.add(p);
        // Hits are word-prefix matches on the stub rows, sorted by name and then state and cut to
        // the first five; Google ranks its predictions by relevance and location bias instead.
        hits.sort(Comparator.comparing(Place::name).thenComparing(Place::state));
        List<Object> preds = new ArrayList<>();
        for (Place p : hits.subList(0, Math.min(5, hits.size()))) {
            int off = matchOffset(p, in), len = Math.min(in.length(), p.name().length() - off);
            preds.add(map("description", p.description(), "place_id", p.id(),
                    "matched_substrings", List.of(map("length", len, "offset", off)),
                    "structured_formatting", map("main_text", p.name(),
                            "main_text_matched_substrings", List.of(map("length", len, "offset", off)),
                            "secondary_text", p.description().substring(p.name().length() + 2)),
                    "types", List.of(p.type(), "political")));
        }
        return map("predictions", preds, "status", preds.isEmpty() ? "ZERO_RESULTS" : "OK");
    }

    private Map<String, Object> details(Map<String, String> q) {
        String id = q.get("place_id");
        if (blank(id)) return map("html_attributions", List.of(), "status", "INVALID_REQUEST");
        Place p = places.stream().filter(x -> x.id().equals(id)).findFirst().orElse(null);
        if (p == null) return map("html_attributions", List.of(), "status", "NOT_FOUND");
        // The viewport is always a box 0.05 degrees each way around the row's point, not the
        // place's actual bounds as Google gives them.
        Map<String, Object> all = map(
                "formatted_address", p.description(),
                "geometry", map("location", map("lat", p.lat(), "lng", p.lon()),
                        "viewport", map("northeast", map("lat", r4(p.lat() + 0.05), "lng", r4(p.lon() + 0.05)), "southwest", map("lat", r4(p.lat() - 0.05), "lng", r4(p.lon() - 0.05)))),
                "name", p.name(), "place_id", p.id(), "types", List.of(p.type(), "political"));
        if (!blank(q.get("fields"))) all.keySet().retainAll(split(q.get("fields"), ","));   // only requested fields (the app asks for geometry)
        return map("html_attributions", List.of(), "result", all, "status", "OK");
    }

    // Mapbox geocoding v5

    private void geocoding(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        Matcher m = Pattern.compile("v5/(mapbox\\.places(?:-permanent)?)/([^/]+)\\.json").matcher(path);
        if (!m.matches()) throw new HttpError(404, map("message", "Not Found"));
        // Any non-blank access_token is accepted; Mapbox also answers 401 for a token that is not
        // valid.
        if (blank(q.get("access_token"))) throw new HttpError(401, map("message", "Not Authorized - No Token"));
        Set<String> types = split(q.get("types"), ",");
        Predicate<Place> typeOk = p -> types.isEmpty() || types.contains(mapboxType(p));
        String[] ll = m.group(2).split(",");   // the app only reverse-geocodes: "{lon},{lat}"
        double lon, lat;
        try { lon = Double.parseDouble(ll[0]); lat = Double.parseDouble(ll[1]); } catch (RuntimeException e) { lon = lat = 999; }
        if (ll.length != 2 || Math.abs(lon) > 180 || Math.abs(lat) > 90)
            throw new HttpError(422, map("message", "Query must be longitude,latitude within range (forward search is not stubbed)"));
        List<Object> features = new ArrayList<>();
        // At most one feature comes back here; Mapbox's reverse geocoding returns a feature for
        // each matching type at the point, ordered from the most specific to the country.
        Place p = nearest(lat, lon, typeOk);   // nearest place of the requested types, if within 150 km
        if (p != null && haversineKm(lat, lon, p.lat(), p.lon()) <= 150) features.add(feature(p));
        json(ex, 200, map("type", "FeatureCollection", "query", List.of(lon, lat), "features", features,
                "attribution", "NOTICE: stub data from stubs/data/places.tsv, not Mapbox data."));
    }

    static String mapboxType(Place p) { return p.type().equals("locality") ? "place" : p.type(); }

    private Map<String, Object> feature(Place p) {
        String t = mapboxType(p);
        List<Object> ctx = new ArrayList<>();
        // Context ids are built from hash codes of the stub's own strings, so they stay the same
        // for the same data but are not Mapbox's ids.
        if (!p.parent().isEmpty()) ctx.add(map("id", "place." + Math.abs((p.parent() + p.state()).hashCode()), "text", p.parent()));
        ctx.add(map("id", "region." + Math.abs(p.state().hashCode()), "short_code", "US-" + p.state(), "text", p.stateName()));
        ctx.add(map("id", "country.8940", "short_code", "us", "text", "United States"));
        return map("id", t + "." + Math.abs(p.id().hashCode()), "type", "Feature", "place_type", List.of(t), "relevance", 1,
                "properties", map("mapbox_id", p.id()), "text", p.name(),
                "place_name", p.name() + ", " + (p.parent().isEmpty() ? "" : p.parent() + ", ") + p.stateName() + ", United States",
                "bbox", List.of(r4(p.lon() - 0.1), r4(p.lat() - 0.1), r4(p.lon() + 0.1), r4(p.lat() + 0.1)),
                "center", List.of(p.lon(), p.lat()),
                "geometry", map("type", "Point", "coordinates", List.of(p.lon(), p.lat())), "context", ctx);
    }

    // referrals (POST code/validate)

    private void referrals(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        if (!path.equals("code/validate")) throw new HttpError(404, map("message", "Not Found"));
        if (!ex.getRequestMethod().equals("POST")) throw new HttpError(405, map("message", "Method Not Allowed"));
        if (blank(ex.getRequestHeaders().getFirst("x-api-key"))) throw new HttpError(401, map("message", "Unauthorized"));
        String code;
        try { code = GSON.fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class).get("code").getAsString().trim(); }
        catch (RuntimeException e) { throw new HttpError(400, map("message", "Request body must be JSON {code, platform} with a string code")); }
        if (code.isEmpty()) throw new HttpError(400, map("message", "code is required"));
        Map<String, String> r = referrals.stream().filter(x -> x.get("code").equalsIgnoreCase(code) && Boolean.parseBoolean(x.get("active")))
                .findFirst().orElseThrow(() -> new HttpError(404, map("message", "Referral code not found or inactive")));
        json(ex, 200, map("campaign_id", r.get("campaign_id"), "affiliate_code_id", r.get("affiliate_code_id")));
    }
}
