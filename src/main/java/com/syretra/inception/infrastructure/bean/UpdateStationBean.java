package com.syretra.inception.infrastructure.bean;

import com.syretra.inception.infrastructure.persistence.entity.City;

import java.util.List;

/**
 * Data of /diagram/isUpdate4StationMsg: the current version, "true" in isUpdate when the client's
 * version is older, and the changed stations (status normal, delete or update).
 */
public class UpdateStationBean {
    private String version;
    private String isUpdate;
    private List<City> stationMessageViewList;

    public String getVersion() {
        return version;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public List<City> getStationMessageViewList() {
        return stationMessageViewList;
    }
}
