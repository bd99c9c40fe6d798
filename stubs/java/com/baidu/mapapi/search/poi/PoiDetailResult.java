// Stand-in for the Baidu search SDK's PoiDetailResult (the code requests no POI details, so none is
// ever made; the type exists for OnGetPoiSearchResultListener).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    private PoiDetailResult() {
    }
}
