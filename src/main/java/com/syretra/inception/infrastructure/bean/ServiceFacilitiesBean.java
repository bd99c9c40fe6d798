package com.syretra.inception.infrastructure.bean;

import com.google.gson.JsonElement;

import java.util.List;

/**
 * A station's facilities and bounding box (/diagram/getServiceFacilitiesByStationId). The facility
 * tree is kept as raw JSON so that the whole response can be handed on, unchanged, to
 * ServiceFacilitiesInStationActivity, which parses it with its own bean.
 */
public class ServiceFacilitiesBean {

    private List<JsonElement> facilityServices;
    private double longitude;
    private double latitude;
    private double rightTopLongitude;
    private double rightTopLatitude;
    private double leftBottomLongitude;
    private double leftBottomLatitude;

    public List<JsonElement> getFacilityServices() {
        return facilityServices;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getRightTopLongitude() {
        return rightTopLongitude;
    }

    public double getRightTopLatitude() {
        return rightTopLatitude;
    }

    public double getLeftBottomLongitude() {
        return leftBottomLongitude;
    }

    public double getLeftBottomLatitude() {
        return leftBottomLatitude;
    }
}
