// Stand-in for the Baidu search SDK's TransitRouteResult: the transit routes found.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class TransitRouteResult extends SearchResult {
    final List<TransitRouteLine> lines = new ArrayList<>();

    TransitRouteResult() {
    }

    public List<TransitRouteLine> getRouteLines() {
        return lines;
    }
}
