// Stand-in for the railway companion's backend (not the real service): builds the direction
// answers ({result:{routes:[...]}}, Baidu-direction-like) from the start point to a station:
// street-grid polylines, haversine distances and durations from typical speeds; transit routes
// ride the bus lines seeded for the nearest station.
package backend;

import static backend.BackendServer.m;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Routes {
    private static final double WALK = 5 / 3.6, BUS = 20 / 3.6, CITY = 30 / 3.6, RING = 45 / 3.6;

    /** Driving: the one route of the strategy asked for, fastest the quickest (else the shortest). */
    static Map<String, Object> result(String traffic, double fLng, double fLat, double tLng, double tLat, boolean fastest) {
        double[] a = {fLng, fLat}, b = {tLng, tLat};
        List<Object> routes = new ArrayList<>();
        if ("transit".equals(traffic)) {
            List<String> lines = busLines(tLng, tLat);
            routes.add(transit(a, b, lines.subList(0, 1)));
            routes.add(transit(a, b, lines.subList(1, 3)));
        } else if ("walking".equals(traffic)) {
            routes.add(drive(grid(a, b), WALK));
        } else {
            Map<String, Object> city = drive(grid(a, b), CITY), ring = drive(ring(a, b), RING);
            String key = fastest ? "duration" : "distance";
            routes.add((Integer) city.get(key) <= (Integer) ring.get(key) ? city : ring);
        }
        return m("result", m("routes", routes));
    }

    /** Street grid: along the longitude to half way, then the latitude, then the rest. */
    private static List<double[]> grid(double[] a, double[] b) {
        double midLng = a[0] + (b[0] - a[0]) / 2;
        return Arrays.asList(a, new double[]{midLng, a[1]}, new double[]{midLng, b[1]}, b);
    }

    /** Ring road: latitude first to half way, a bend out by a quarter of the span, then in. Longer but faster. */
    private static List<double[]> ring(double[] a, double[] b) {
        double midLat = (a[1] + b[1]) / 2, off = Math.max(Math.abs(b[0] - a[0]), Math.abs(b[1] - a[1])) / 4;
        return Arrays.asList(a, new double[]{a[0], midLat}, new double[]{(a[0] + b[0]) / 2, midLat + off}, new double[]{b[0], midLat}, b);
    }

    private static Map<String, Object> drive(List<double[]> pts, double speed) {
        List<Object> steps = new ArrayList<>();
        double total = 0;
        for (int i = 0; i + 1 < pts.size(); i++) {
            steps.add(step(pts.get(i), pts.get(i + 1), null));
            total += dist(pts.get(i), pts.get(i + 1));
        }
        return m("distance", (int) Math.round(total), "duration", (int) Math.round(total / speed), "steps", steps);
    }

    /** Walk a tenth of the way to the stop, ride the lines (changing half way), walk the last tenth. */
    private static Map<String, Object> transit(double[] a, double[] b, List<String> lines) {
        double[] on = lerp(a, b, 0.1), off = lerp(a, b, 0.9);
        List<Object> legs = new ArrayList<>();
        legs.add(List.of(step(a, on, null)));
        double walk = dist(a, on) + dist(off, b), ride = 0;
        for (int i = 0; i < lines.size(); i++) {
            double[] s = lerp(on, off, (double) i / lines.size()), e = lerp(on, off, (double) (i + 1) / lines.size());
            legs.add(List.of(step(s, e, lines.get(i))));
            ride += dist(s, e) * 1.2;
        }
        legs.add(List.of(step(off, b, null)));
        int distance = (int) Math.round(walk + ride), duration = (int) Math.round(walk / WALK + ride / BUS + 300 * lines.size());
        return m("distance", distance, "duration", duration,
                "scheme", List.of(m("distance", distance, "duration", duration, "steps", legs)));
    }

    private static Map<String, Object> step(double[] a, double[] b, String vehicle) {
        StringBuilder path = new StringBuilder();
        for (int i = 0; i <= 3; i++) {
            double[] p = lerp(a, b, i / 3.0);
            path.append(i == 0 ? "" : ";").append(String.format(Locale.ROOT, "%.6f,%.6f", p[0], p[1]));
        }
        double bearing = Math.toDegrees(Math.atan2((b[0] - a[0]) * Math.cos(Math.toRadians(a[1])), b[1] - a[1]));
        return m("direction", (int) Math.round((bearing + 360) / 30) % 12, "path", path.toString(),
                "stepOriginLocation", loc(a), "stepDestinationLocation", loc(b),
                "vehicle", vehicle == null ? null : m("name", vehicle));
    }

    private static Map<String, Object> loc(double[] p) {
        return m("lng", StationApi.round(p[0]), "lat", StationApi.round(p[1]));
    }

    private static double[] lerp(double[] a, double[] b, double t) {
        return new double[]{a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t};
    }

    private static double dist(double[] a, double[] b) {
        return Data.distance(a[1], a[0], b[1], b[0]);
    }

    /** The bus lines seeded for the station nearest to the point, else named after that station. */
    private static List<String> busLines(double lng, double lat) {
        Data.Station near = null;
        for (Data.Station s : Data.liveStations())
            if (near == null || Data.distance(lat, lng, s.lat, s.lng) < Data.distance(lat, lng, near.lat, near.lng)) near = s;
        List<String> l = new ArrayList<>();
        if (near != null && near.j.has("bus"))
            for (JsonElement g : near.j.getAsJsonArray("bus"))
                for (JsonElement n : g.getAsJsonObject().getAsJsonArray("busName")) l.add(n.getAsString());
        for (int i = l.size(); i < 3; i++) l.add((near == null ? "" : near.name) + "接驳" + (i + 1) + "线");
        return l;
    }

    private Routes() {
    }
}
