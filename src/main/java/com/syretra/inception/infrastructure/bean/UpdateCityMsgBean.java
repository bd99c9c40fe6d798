/*
 * Pairs an update flag with a versioned city list, so one object says whether the city data
 * changed and carries that data.
 */
package com.syretra.inception.infrastructure.bean;

public class UpdateCityMsgBean {

    private boolean isUpdate;

    private UtimeAndCityListBean utimeAndCityListView;

    public UpdateCityMsgBean(boolean isUpdate, UtimeAndCityListBean utimeAndCityListView) {
        this.isUpdate = isUpdate;
        this.utimeAndCityListView = utimeAndCityListView;
    }

    public boolean getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    /**
     * Despite its name, this returns the whole UtimeAndCityListBean. The list itself is reached
     * with getCityMessageViewList().getCityMessageViewList().
     */
    public UtimeAndCityListBean getCityMessageViewList() {
        return utimeAndCityListView;
    }

    public void setCityMessageViewList(UtimeAndCityListBean cityMessageViewList) {
        this.utimeAndCityListView = cityMessageViewList;
    }


}
