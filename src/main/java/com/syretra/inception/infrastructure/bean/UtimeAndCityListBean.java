/*
 * Pairs a version number with the list of city entries it belongs to.
 */
package com.syretra.inception.infrastructure.bean;

import java.util.List;

public class UtimeAndCityListBean {

    private long version;

    private List<CityMessageBean> cityMessageViewList;

    public UtimeAndCityListBean(long version, List<CityMessageBean> cityMessageViewList) {
        this.version = version;
        // The caller's list reference is stored as it is, so later changes to that list show
        // through this bean and the other way round.
        this.cityMessageViewList = cityMessageViewList;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public List<CityMessageBean> getCityMessageViewList() {
        return cityMessageViewList;
    }

    public void setCityMessageViewList(List<CityMessageBean> cityMessageViewList) {
        this.cityMessageViewList = cityMessageViewList;
    }


}
