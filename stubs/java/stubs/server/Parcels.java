// Stand-in for the LightBox parcels API (https://api.lightboxre.com/v1/parcels/us/): GET geometry?wkt=POINT(lon lat)
// finds the parcels of stubs/data/parcels.tsv containing the point (ray casting), and GET tile/{z}/{x}/{y}?color=RRGGBB
// renders their outlines into a transparent 256x256 Web-Mercator PNG tile.
package stubs.server;

import static stubs.server.StubServer.*;

import com.sun.net.httpserver.HttpExchange;
import java.awt.*;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.*;
import java.util.regex.*;
import javax.imageio.ImageIO;

final class Parcels {
    /** A parcel row with its outer ring as [lon, lat] vertices. */
    record Parcel(Map<String, String> row, double[][] ring) { }

    private static final Pattern POINT = Pattern.compile("(?i)\\s*POINT\\s*\\(\\s*(-?[0-9.]+)\\s+(-?[0-9.]+)\\s*\\)\\s*");
    private static final Pattern TILE = Pattern.compile("tile/(\\d+)/(\\d+)/(\\d+)(?:\\.png)?");
    private final List<Parcel> parcels = new ArrayList<>();

    Parcels(List<Map<String, String>> rows) {
        for (Map<String, String> r : rows) parcels.add(new Parcel(r, ring(r.get("wkt"))));
    }

    /** Outer ring of a "POLYGON((x y, x y, ...))" WKT (holes are not used by the stub data). */
    static double[][] ring(String wkt) {
        return Arrays.stream(wkt.substring(wkt.indexOf("((") + 2, wkt.indexOf(')')).split(","))
                .map(pt -> Arrays.stream(pt.trim().split("\\s+")).mapToDouble(Double::parseDouble).toArray()).toArray(double[][]::new);
    }

    /** Even-odd ray casting: counts ring edges crossed by a ray from (x, y) towards +x. */
    static boolean contains(double[][] ring, double x, double y) {
        boolean in = false;
        for (int i = 0, j = ring.length - 1; i < ring.length; j = i++) {
            double xi = ring[i][0], yi = ring[i][1], xj = ring[j][0], yj = ring[j][1];
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) in = !in;
        }
        return in;
    }

    /** Shoelace area in square feet on a local equirectangular projection (fine at parcel size). */
    static double areaSqFt(double[][] ring) {
        double k = Math.cos(Math.toRadians(ring[0][1])) * 111_320, a = 0;
        for (int i = 0, j = ring.length - 1; i < ring.length; j = i++)
            a += (ring[j][0] * k) * (ring[i][1] * 110_540) - (ring[i][0] * k) * (ring[j][1] * 110_540);
        return Math.abs(a) / 2 * 10.7639;
    }

    void handle(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        // The app's parcel lookup sends no key; the tiles carry theirs as ?apikey=.
        if (path.equals("geometry")) { geometry(ex, q); return; }
        Matcher t = TILE.matcher(path);
        if (t.matches()) {
            if (blank(q.get("apikey"))) throw new HttpError(401, map("error", map("code", "401", "message", "Missing API key (apikey parameter)")));
            tile(ex, Integer.parseInt(t.group(1)), Long.parseLong(t.group(2)), Long.parseLong(t.group(3)), q.get("color")); return;
        }
        throw new HttpError(404, map("error", map("code", "404", "message", "Unknown resource " + path)));
    }

    private void geometry(HttpExchange ex, Map<String, String> q) throws IOException {
        Matcher m = POINT.matcher(q.getOrDefault("wkt", ""));
        if (!m.matches()) throw new HttpError(400, map("error", map("code", "400", "message", "wkt must be POINT(lon lat)")));
        double lon = Double.parseDouble(m.group(1)), lat = Double.parseDouble(m.group(2));
        List<Object> found = new ArrayList<>();
        for (Parcel p : parcels) if (contains(p.ring(), lon, lat)) found.add(toJson(p));
        // LoadParcelAtPoint clears the selection on any non-2xx answer, which is what LightBox sends for "nothing here".
        if (found.isEmpty()) throw new HttpError(404, map("error", map("code", "404", "message", "No parcels found for the given geometry")));
        json(ex, 200, map("$ref", "/v1/parcels/us/geometry?wkt=" + m.group().trim(), "parcels", found,
                "$metadata", map("recordSet", map("totalRecords", found.size()))));
    }

    private static Map<String, Object> toJson(Parcel p) {
        Map<String, String> r = p.row();
        List<Object> names = new ArrayList<>();
        for (String n : r.get("owners").split(";")) names.add(map("fullName", n.trim()));
        float acres = Float.parseFloat(r.get("lot_acres"));
        Map<String, Object> out = map("id", r.get("id"), "fips", r.get("fips"), "county", r.get("county"),
                "owner", map("names", names, "streetAddress", r.get("street_address").isEmpty() ? null : r.get("street_address")),
                "derived", map("calculatedLotArea", (float) Math.round(areaSqFt(p.ring()))),   // unit not known from the app; sq ft here
                "location", map("geometry", map("wkt", r.get("wkt"))));
        switch (r.get("lot_field")) {   // the app accepts the assessor lot size in either place
            case "lot" -> out.put("assessment", map("lot", map("size", acres)));
            case "lotSize" -> out.put("assessment", map("lotSize", acres));
            default -> { }
        }
        return out;
    }

    private void tile(HttpExchange ex, int z, long x, long y, String color) throws IOException {
        long n = 1L << Math.min(z, 30);
        if (z > 24 || x >= n || y >= n) throw new HttpError(400, map("error", map("code", "400", "message", "Tile out of range")));
        String hex = blank(color) ? "FFFF00" : color;
        if (!hex.matches("\\p{XDigit}{6}")) throw new HttpError(400, map("error", map("code", "400", "message", "color must be RRGGBB")));
        Color c = new Color(Integer.parseInt(hex, 16));
        BufferedImage img = new BufferedImage(256, 256, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setStroke(new BasicStroke(2f));
        for (Parcel p : parcels) {
            Path2D.Double shape = new Path2D.Double();
            for (int i = 0; i < p.ring().length; i++) {
                double lon = p.ring()[i][0], lat = Math.toRadians(p.ring()[i][1]);
                double px = ((lon + 180) / 360 * n - x) * 256;
                double py = ((1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * n - y) * 256;
                if (i == 0) shape.moveTo(px, py); else shape.lineTo(px, py);
            }
            shape.closePath();
            if (!shape.intersects(-2, -2, 260, 260)) continue;   // parcel not in this tile
            g.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), 48)); g.fill(shape);   // light fill, solid outline
            g.setColor(c); g.draw(shape);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        bytes(ex, 200, "image/png", png.toByteArray());
    }
}
