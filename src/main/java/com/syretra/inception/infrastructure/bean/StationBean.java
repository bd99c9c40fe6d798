package com.syretra.inception.infrastructure.bean;

/**
 * A station with an opened station home page (/dynamic/getOpenServiceStation).
 */
public class StationBean {

    private String stationId;
    private String stationName;

    public String getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }
}
