// Stand-in for the Baidu search SDK's BusLineResult: a bus/subway line in one direction, its stops,
// base fare and first/last departure (today at the line's times).
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BusLineResult extends SearchResult {
    final List<BusStation> stations = new ArrayList<>();
    float basePrice;
    Date startTime, endTime;

    BusLineResult() {
    }

    public List<BusStation> getStations() {
        return stations;
    }

    public float getBasePrice() {
        return basePrice;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public static class BusStation extends RouteNode {
        BusStation(String title, LatLng location) {
            super(title, location);
        }
    }
}
