package com.syretra.inception.infrastructure.bean;

/**
 * A station the user has recently travelled from or to (/dynamic/getLatestBeenStationList).
 */
public class LatestBeenStationBean {
    private String stationId;
    private String stationName;

    public String getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }
}
