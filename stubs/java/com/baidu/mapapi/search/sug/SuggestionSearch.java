// Stand-in for the Baidu search SDK's SuggestionSearch. requestSuggestion offers the known places of
// the city (all cities when none is given) whose name starts with the keyword, then those that hold
// it elsewhere, at most 10, on the main thread.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.PlaceData;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private static final int MAX = 10;
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> starting = new ArrayList<>(), containing = new ArrayList<>();
        String keyword = option.keyword;
        if (keyword != null && !keyword.isEmpty()) {
            for (PlaceData.Place place : PlaceData.get().places) {
                if (option.city != null && !PlaceData.sameCity(place.city, option.city)) continue;
                if (!place.name.contains(keyword)) continue;
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = place.name;
                info.city = place.city;
                info.pt = place.location;
                (place.name.startsWith(keyword) ? starting : containing).add(info);
            }
        }
        starting.addAll(containing);
        SuggestionResult result = new SuggestionResult();
        if (starting.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.suggestions = new ArrayList<>(starting.subList(0, Math.min(MAX, starting.size())));
        }
        PlaceData.post(() -> {
            if (listener != null) listener.onGetSuggestionResult(result);
        });
        return true;
    }
}
