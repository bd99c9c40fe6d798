// Stand-in for the Baidu search SDK's SuggestionSearch. requestSuggestion offers the names of the
// known places of the option's city that hold the keyword (none for an empty keyword), on the main
// thread.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.PlaceData;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        for (PlaceData.Place place : PlaceData.get().places) {
            if (!option.keyword.isEmpty() && PlaceData.sameCity(place.city, option.city) && place.name.contains(option.keyword)) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = place.name;
                found.add(info);
            }
        }
        SuggestionResult result = new SuggestionResult();
        if (!found.isEmpty()) result.suggestions = found;
        PlaceData.post(() -> {
            if (listener != null) listener.onGetSuggestionResult(result);
        });
        return true;
    }
}
