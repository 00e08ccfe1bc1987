// Stand-in for the Directions web service that PickupFragment asks for a route, because that service
// is not available here. The route is the straight line from origin to destination, cut into steps,
// each with its polyline in the usual encoded-polyline format.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Builds a Directions-style JSON answer holding one route with one leg of four equal steps, plus
 * an overview polyline and bounds, all computed locally without a network call.
 */
final class Directions {

    private static final int STEPS = 4, POINTS_PER_STEP = 5;
    /** Assumed driving speed, metres per second (30 km/h). */
    private static final double SPEED = 30 / 3.6;

    /** origin and destination as "lat,lng". */
    static JsonObject route(String origin, String destination) {
        double[] o = latLng(origin), d = latLng(destination);
        JsonObject answer = new JsonObject();
        JsonArray routes = new JsonArray();
        answer.add("routes", routes);
        // Only "lat,lng" text is accepted here; a place name or street address gives
        // INVALID_REQUEST in this stub, whereas the real Directions service geocodes such
        // addresses.
        if (o == null || d == null) {
            answer.addProperty("status", "INVALID_REQUEST");
            return answer;
        }
        JsonArray steps = new JsonArray();
        List<double[]> all = new ArrayList<>();
        for (int i = 0; i < STEPS; i++) {
            List<double[]> pts = new ArrayList<>();
            for (int j = 0; j <= POINTS_PER_STEP; j++) {
                double t = (i + (double) j / POINTS_PER_STEP) / STEPS;
                pts.add(new double[]{o[0] + (d[0] - o[0]) * t, o[1] + (d[1] - o[1]) * t});
            }
            all.addAll(i == 0 ? pts : pts.subList(1, pts.size()));
            double[] a = pts.get(0), b = pts.get(pts.size() - 1);
            JsonObject step = span(a, b);
            step.addProperty("travel_mode", "DRIVING");
            step.addProperty("html_instructions", i == 0 ? "Head towards the destination" : "Continue straight");
            JsonObject line = new JsonObject();
            line.addProperty("points", encode(pts));
            step.add("polyline", line);
            steps.add(step);
        }
        JsonObject leg = span(o, d);
        leg.addProperty("start_address", origin);
        leg.addProperty("end_address", destination);
        leg.add("steps", steps);
        JsonArray legs = new JsonArray();
        legs.add(leg);
        JsonObject route = new JsonObject();
        route.add("legs", legs);
        JsonObject overview = new JsonObject();
        overview.addProperty("points", encode(all));
        route.add("overview_polyline", overview);
        JsonObject bounds = new JsonObject();
        bounds.add("northeast", point(Math.max(o[0], d[0]), Math.max(o[1], d[1])));
        bounds.add("southwest", point(Math.min(o[0], d[0]), Math.min(o[1], d[1])));
        route.add("bounds", bounds);
        route.addProperty("summary", "Direct route");
        routes.add(route);
        answer.addProperty("status", "OK");
        return answer;
    }

    /** Great-circle distance in kilometres. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    /** Google's encoded polyline: 1e5-scaled deltas, zigzag-signed, in 5-bit chunks offset by 63. */
    static String encode(List<double[]> points) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encodeValue(lat - lastLat, sb);
            encodeValue(lng - lastLng, sb);
            lastLat = lat;
            lastLng = lng;
        }
        return sb.toString();
    }

    private static void encodeValue(long v, StringBuilder sb) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }

    /** distance, duration, start_location and end_location of a stretch from a to b. */
    private static JsonObject span(double[] a, double[] b) {
        long metres = Math.round(km(a[0], a[1], b[0], b[1]) * 1000);
        // Durations come from a fixed 30 km/h speed, unlike the real service, which bases them on
        // road and traffic data.
        long seconds = Math.round(metres / SPEED);
        JsonObject o = new JsonObject();
        o.add("distance", valued(String.format(Locale.US, "%.1f km", metres / 1000.0), metres));
        o.add("duration", valued(Math.max(1, Math.round(seconds / 60.0)) + " mins", seconds));
        o.add("start_location", point(a[0], a[1]));
        o.add("end_location", point(b[0], b[1]));
        return o;
    }

    private static JsonObject valued(String text, long value) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("value", value);
        return o;
    }

    private static JsonObject point(double lat, double lng) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", lat);
        o.addProperty("lng", lng);
        return o;
    }

    private static double[] latLng(String v) {
        if (v == null) return null;
        String[] parts = v.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
