package com.syretra.inception.infrastructure.bean;

import com.syretra.inception.infrastructure.persistence.entity.City;

import java.util.List;

/**
 * Data of /diagram/getStationList: the station list and its version.
 */
public class InitStationBean {
    private String version;
    private List<City> stationMessageViewList;

    public String getVersion() {
        return version;
    }

    public List<City> getStationMessageViewList() {
        return stationMessageViewList;
    }
}
