// Stand-in for the Baidu search SDK's PoiIndoorResult (the code runs no indoor search, so none is
// ever made; the type exists for OnGetPoiSearchResultListener).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
    private PoiIndoorResult() {
    }
}
