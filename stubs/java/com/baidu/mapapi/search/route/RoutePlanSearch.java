// Stand-in for the Baidu search SDK's RoutePlanSearch. Routes are computed from the plan's nodes over
// the place data (PlaceData): a node must lie on the covered map and takes the name of a known place
// within 200 m. Driving and walking follow the streets as two legs (east-west then north-south, and
// the reverse as a second driving alternative); transit rides a line of the given city from the stop
// nearest the start to the stop nearest the end, walking to and from it. Lengths come from
// DistanceUtil, durations from a speed per mode. Results reach the listener on the main thread.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceData;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.TaxiInfo;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.BiFunction;

public class RoutePlanSearch {
    // metres per second
    private static final double WALK = 1.2, DRIVE = 8.3, BUS = 5.5, SUBWAY = 10;
    private static final double MAX_WALK = 3000, NAMED_WITHIN = 200;
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        DrivingRouteResult result = new DrivingRouteResult();
        RouteNode start = node(option.from, "起点"), end = node(option.to, "终点");
        if (start == null || end == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            for (List<LatLng> path : streetPaths(start.getLocation(), end.getLocation())) {
                result.lines.add(new DrivingRouteLine(start, end, legs(path, start, end, "行驶",
                        (text, points) -> new DrivingRouteLine.DrivingStep(text, points, DRIVE))));
            }
            // Taxi fare: 13 yuan for the first 3 km, 2.3 yuan for each further km.
            double km = result.lines.get(0).getDistance() / 1000.0;
            result.taxiInfos.add(new TaxiInfo(Math.round(13 + Math.max(0, km - 3) * 2.3)));
        }
        deliver(() -> listener.onGetDrivingRouteResult(result));
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        WalkingRouteResult result = new WalkingRouteResult();
        RouteNode start = node(option.from, "起点"), end = node(option.to, "终点");
        if (start == null || end == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            List<LatLng> path = streetPaths(start.getLocation(), end.getLocation()).get(0);
            result.lines.add(new WalkingRouteLine(start, end, legs(path, start, end, "步行",
                    (text, points) -> new WalkingRouteLine.WalkingStep(text, points, WALK))));
        }
        deliver(() -> listener.onGetWalkingRouteResult(result));
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        TransitRouteResult result = new TransitRouteResult();
        RouteNode start = node(option.from, "起点"), end = node(option.to, "终点");
        if (start != null && end != null) {
            LatLng from = start.getLocation(), to = end.getLocation();
            double direct = DistanceUtil.getDistance(from, to);
            for (PlaceData.Line line : PlaceData.get().lines) {
                if (!PlaceData.sameCity(line.city, option.city)) continue;
                int on = nearestStop(line, from), off = nearestStop(line, to);
                if (on >= off) continue; // the other direction of the line, or no ride at all
                PlaceData.Place board = line.stops.get(on), alight = line.stops.get(off);
                double walkIn = DistanceUtil.getDistance(from, board.location), walkOut = DistanceUtil.getDistance(alight.location, to);
                if (walkIn > MAX_WALK || walkOut > MAX_WALK || walkIn + walkOut >= direct) continue;
                List<LatLng> ride = new ArrayList<>();
                for (int i = on; i <= off; i++) ride.add(line.stops.get(i).location);
                List<TransitRouteLine.TransitStep> steps = new ArrayList<>();
                steps.add(new TransitRouteLine.TransitStep("从" + start.getTitle() + "步行" + length(walkIn) + "到达" + board.name,
                        Arrays.asList(from, board.location), WALK, null));
                steps.add(new TransitRouteLine.TransitStep("乘坐" + line.name + "，经过" + (off - on) + "站，到达" + alight.name,
                        ride, line.subway ? SUBWAY : BUS, new VehicleInfo(line.name)));
                steps.add(new TransitRouteLine.TransitStep("步行" + length(walkOut) + "到达" + end.getTitle(),
                        Arrays.asList(alight.location, to), WALK, null));
                result.lines.add(new TransitRouteLine(start, end, steps));
            }
            result.lines.sort(Comparator.comparingInt(TransitRouteLine::getDuration));
        }
        if (result.lines.isEmpty()) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        deliver(() -> listener.onGetTransitRouteResult(result));
        return true;
    }

    public void destroy() {
        destroyed = true;
    }

    private void deliver(Runnable call) {
        PlaceData.post(() -> {
            if (!destroyed && listener != null) call.run();
        });
    }

    /** A node on the covered map, named after a known place within 200 m; null if there is none. */
    private static RouteNode node(PlanNode node, String fallbackName) {
        if (node == null || node.location == null) return null;
        PlaceData.Place nearest = PlaceData.get().nearest(node.location);
        if (nearest == null) return null;
        boolean named = DistanceUtil.getDistance(node.location, nearest.location) <= NAMED_WITHIN;
        return new RouteNode(named ? nearest.name : fallbackName, node.location);
    }

    /** Street-like paths: along the parallel then the meridian, and the reverse (one path when aligned). */
    private static List<List<LatLng>> streetPaths(LatLng a, LatLng b) {
        LatLng eastWestFirst = new LatLng(a.latitude, b.longitude), northSouthFirst = new LatLng(b.latitude, a.longitude);
        List<List<LatLng>> paths = new ArrayList<>();
        if (DistanceUtil.getDistance(a, eastWestFirst) < 10 || DistanceUtil.getDistance(eastWestFirst, b) < 10) {
            paths.add(Arrays.asList(a, b));
        } else {
            paths.add(Arrays.asList(a, eastWestFirst, b));
            paths.add(Arrays.asList(a, northSouthFirst, b));
        }
        return paths;
    }

    private static <S> List<S> legs(List<LatLng> path, RouteNode start, RouteNode end, String verb, BiFunction<String, List<LatLng>, S> step) {
        List<S> steps = new ArrayList<>();
        double previous = 0;
        for (int i = 1; i < path.size(); i++) {
            LatLng a = path.get(i - 1), b = path.get(i);
            double bearing = bearing(a, b);
            String text = (i == 1 ? "从" + start.getTitle() + "出发，" : ((bearing - previous + 360) % 360 < 180 ? "右转，" : "左转，"))
                    + "向" + DIRECTIONS[(int) Math.round(bearing / 45) % 8] + verb + length(DistanceUtil.getDistance(a, b))
                    + (i == path.size() - 1 ? "，到达" + end.getTitle() : "");
            steps.add(step.apply(text, Arrays.asList(a, b)));
            previous = bearing;
        }
        return steps;
    }

    private static int nearestStop(PlaceData.Line line, LatLng p) {
        int best = 0;
        for (int i = 1; i < line.stops.size(); i++) {
            if (DistanceUtil.getDistance(p, line.stops.get(i).location) < DistanceUtil.getDistance(p, line.stops.get(best).location)) best = i;
        }
        return best;
    }

    /** Initial bearing from a to b, degrees clockwise from north. */
    private static double bearing(LatLng a, LatLng b) {
        double f1 = Math.toRadians(a.latitude), f2 = Math.toRadians(b.latitude), dl = Math.toRadians(b.longitude - a.longitude);
        double y = Math.sin(dl) * Math.cos(f2), x = Math.cos(f1) * Math.sin(f2) - Math.sin(f1) * Math.cos(f2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    private static String length(double metres) {
        return metres < 1000 ? Math.round(metres) + "米" : String.format(Locale.ROOT, "%.1f公里", metres / 1000);
    }
}
