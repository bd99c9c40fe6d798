// Part of the Baidu search SDK stand-in (no SDK class): the place data behind the searches, read
// once from the classpath resource /baidu/places.json: places (name, city, address, lat, lng) and
// bus/subway lines (uid, name, city, subway, price, first/last bus, stops). Each line is also
// offered in the opposite direction (uid + "_r"). Results are posted to the main thread.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaceData {
    /** Farthest a point may lie from every known place and still be on the covered map. */
    public static final double COVERAGE_METRES = 100_000;

    public static final class Place {
        public final String uid, name, city, address;
        public final LatLng location;

        Place(String uid, String name, String city, String address, LatLng location) {
            this.uid = uid;
            this.name = name;
            this.city = city;
            this.address = address;
            this.location = location;
        }
    }

    public static final class Line {
        public final String uid, name, city, startTime, endTime;
        public final boolean subway;
        public final float price;
        public final List<Place> stops;

        Line(String uid, String name, String city, boolean subway, float price, String startTime, String endTime, List<Place> stops) {
            this.uid = uid;
            this.name = name;
            this.city = city;
            this.subway = subway;
            this.price = price;
            this.startTime = startTime;
            this.endTime = endTime;
            this.stops = stops;
        }

        public String terminals() {
            return stops.get(0).name + "-" + stops.get(stops.size() - 1).name;
        }
    }

    private static PlaceData instance;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final List<Place> places = new ArrayList<>();
    public final List<Line> lines = new ArrayList<>();

    public static synchronized PlaceData get() {
        if (instance == null) instance = new PlaceData();
        return instance;
    }

    private PlaceData() {
        try (InputStream in = PlaceData.class.getResourceAsStream("/baidu/places.json")) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            JSONObject root = new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
            JSONArray ps = root.getJSONArray("places");
            for (int i = 0; i < ps.length(); i++) {
                JSONObject p = ps.getJSONObject(i);
                places.add(new Place("p" + i, p.getString("name"), p.getString("city"), p.optString("address", p.getString("name")),
                        new LatLng(p.getDouble("lat"), p.getDouble("lng"))));
            }
            JSONArray ls = root.getJSONArray("lines");
            for (int i = 0; i < ls.length(); i++) {
                JSONObject l = ls.getJSONObject(i);
                String city = l.getString("city");
                List<Place> stops = new ArrayList<>();
                JSONArray ss = l.getJSONArray("stops");
                for (int j = 0; j < ss.length(); j++) {
                    JSONObject s = ss.getJSONObject(j);
                    stops.add(new Place(l.getString("uid") + "." + j, s.getString("name"), city, s.getString("name"),
                            new LatLng(s.getDouble("lat"), s.getDouble("lng"))));
                }
                List<Place> reversed = new ArrayList<>(stops);
                Collections.reverse(reversed);
                for (int d = 0; d < 2; d++) {
                    lines.add(new Line(l.getString("uid") + (d == 0 ? "" : "_r"), l.getString("name"), city, l.optBoolean("subway"),
                            (float) l.getDouble("price"), l.getString("start"), l.getString("end"), d == 0 ? stops : reversed));
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read /baidu/places.json", e);
        }
    }

    /** The nearest known place within COVERAGE_METRES, or null. */
    public Place nearest(LatLng p) {
        Place best = null;
        double bestDistance = COVERAGE_METRES;
        for (Place place : places) {
            double d = DistanceUtil.getDistance(p, place.location);
            if (d <= bestDistance) {
                best = place;
                bestDistance = d;
            }
        }
        return best;
    }

    /** City names compare without a trailing "市" ("北京市" is 北京). */
    public static boolean sameCity(String a, String b) {
        return a != null && b != null && strip(a).equals(strip(b));
    }

    private static String strip(String city) {
        city = city.trim();
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    public static double length(List<LatLng> points) {
        double sum = 0;
        for (int i = 1; i < points.size(); i++) sum += DistanceUtil.getDistance(points.get(i - 1), points.get(i));
        return sum;
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }
}
