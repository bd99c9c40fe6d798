package com.syretra.inception.infrastructure.bean;

/**
 * One cell of the station service grids: the facility name and its nested facility list as raw
 * JSON text.
 */
public class ServiceGridViewBean {
    private String name;
    private String facilityDetail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFacilityDetail() {
        return facilityDetail;
    }

    public void setFacilityDetail(String facilityDetail) {
        this.facilityDetail = facilityDetail;
    }
}
