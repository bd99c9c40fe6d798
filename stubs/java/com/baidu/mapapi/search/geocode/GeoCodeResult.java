// Stand-in for the Baidu search SDK's GeoCodeResult (the code runs no forward geocoding, so none is
// ever made; the type exists for OnGetGeoCoderResultListener).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    private GeoCodeResult() {
    }
}
