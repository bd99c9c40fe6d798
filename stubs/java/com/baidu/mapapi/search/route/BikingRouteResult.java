// Stand-in for the Baidu search SDK's BikingRouteResult (the code asks for no cycling route, so
// none is ever made; the type exists for OnGetRoutePlanResultListener).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
    private BikingRouteResult() {
    }
}
