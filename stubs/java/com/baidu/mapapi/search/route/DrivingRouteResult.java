// Stand-in for the Baidu search SDK's DrivingRouteResult: the driving routes found and the taxi
// fare estimate.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.TaxiInfo;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteResult extends SearchResult {
    final List<DrivingRouteLine> lines = new ArrayList<>();
    final List<TaxiInfo> taxiInfos = new ArrayList<>();

    DrivingRouteResult() {
    }

    public List<DrivingRouteLine> getRouteLines() {
        return lines;
    }

    public List<TaxiInfo> getTaxiInfos() {
        return taxiInfos;
    }
}
