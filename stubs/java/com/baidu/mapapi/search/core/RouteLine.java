// Stand-in for the Baidu search SDK's RouteLine: a route from a starting to a terminal node made of
// steps; distance (metres) and duration (seconds) are the sums over the steps.
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T extends RouteStep> {
    private final RouteNode starting, terminal;
    private final List<T> steps;

    protected RouteLine(RouteNode starting, RouteNode terminal, List<T> steps) {
        this.starting = starting;
        this.terminal = terminal;
        this.steps = steps;
    }

    public List<T> getAllStep() {
        return steps;
    }

    public int getDistance() {
        int sum = 0;
        for (T step : steps) sum += step.distance;
        return sum;
    }

    public int getDuration() {
        int sum = 0;
        for (T step : steps) sum += step.duration;
        return sum;
    }
}
