// Stand-in for the Baidu search SDK's BusLineSearch. searchBusLine answers, on the main thread, with
// the line of the given uid in the given city from the place data (RESULT_NOT_FOUND otherwise).
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.search.core.PlaceData;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Calendar;
import java.util.Date;

public class BusLineSearch {
    private OnGetBusLineSearchResultListener listener;

    private BusLineSearch() {
    }

    public static BusLineSearch newInstance() {
        return new BusLineSearch();
    }

    public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    /**
     * Answers from the bundled place data rather than from Baidu's online service, and the reply
     * still reaches the listener later, posted to the main thread.
     */
    public boolean searchBusLine(BusLineSearchOption option) {
        BusLineResult result = new BusLineResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        for (PlaceData.Line line : PlaceData.get().lines) {
            if (line.uid.equals(option.uid) && PlaceData.sameCity(line.city, option.city)) {
                for (PlaceData.Place stop : line.stops) {
                    result.stations.add(new BusLineResult.BusStation(stop.name, stop.location));
                }
                result.basePrice = line.price;
                result.startTime = today(line.startTime);
                result.endTime = today(line.endTime);
                result.error = SearchResult.ERRORNO.NO_ERROR;
            }
        }
        PlaceData.post(() -> {
            if (listener != null) listener.onGetBusLineResult(result);
        });
        return true;
    }

    private static Date today(String hhmm) {
        String[] parts = hhmm.split(":");
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }
}
