// Stand-in for the Baidu search SDK's PoiSearch. searchInCity finds, in the option's city, the known
// places and the bus/subway lines (each direction is one entry) whose name holds the keyword, and
// answers with the requested page of 10 on the main thread (RESULT_NOT_FOUND when it is empty).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PlaceData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private static final int PAGE_CAPACITY = 10;
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    /**
     * Matches names by plain substring against the bundled place data rather than querying Baidu's
     * online service, and the reply still reaches the listener later on the main thread.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        String keyword = option.keyword;
        if (keyword != null && !keyword.isEmpty()) {
            PlaceData data = PlaceData.get();
            for (PlaceData.Place place : data.places) {
                if (PlaceData.sameCity(place.city, option.city) && place.name.contains(keyword)) {
                    found.add(info(place.uid, place.name, place.address, place, PoiInfo.POITYPE.POINT));
                }
            }
            for (PlaceData.Line line : data.lines) {
                if (PlaceData.sameCity(line.city, option.city) && line.name.contains(keyword)) {
                    found.add(info(line.uid, line.name, line.terminals(), line.stops.get(0),
                            line.subway ? PoiInfo.POITYPE.SUBWAY_LINE : PoiInfo.POITYPE.BUS_LINE));
                }
            }
        }
        PoiResult result = new PoiResult();
        int first = option.pageNum * PAGE_CAPACITY;
        if (first >= found.size()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.pois.addAll(found.subList(first, Math.min(found.size(), first + PAGE_CAPACITY)));
        }
        PlaceData.post(() -> {
            if (listener != null) listener.onGetPoiResult(result);
        });
        return true;
    }

    private static PoiInfo info(String uid, String name, String address, PlaceData.Place at, PoiInfo.POITYPE type) {
        PoiInfo info = new PoiInfo();
        info.uid = uid;
        info.name = name;
        info.address = address;
        info.location = at.location;
        info.type = type;
        return info;
    }
}
