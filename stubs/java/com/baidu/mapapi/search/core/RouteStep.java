// Stand-in for the Baidu search SDK's RouteStep: one leg of a route, with its instruction text and
// the points it passes; its length comes from those points and its duration from a speed.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteStep {
    private String instructions;
    private List<LatLng> wayPoints = new ArrayList<>();
    int distance, duration;

    protected RouteStep() {
    }

    protected RouteStep(String instructions, List<LatLng> wayPoints, double metresPerSecond) {
        this.instructions = instructions;
        this.wayPoints = wayPoints;
        distance = (int) Math.round(PlaceData.length(wayPoints));
        duration = (int) Math.round(distance / metresPerSecond);
    }

    public String getInstructions() {
        return instructions;
    }

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }
}
