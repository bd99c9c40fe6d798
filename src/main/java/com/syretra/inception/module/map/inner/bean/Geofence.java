/*
 * Holds a rectangular area as two corner points, the right-top and the left-bottom, each given by
 * longitude and latitude strings. The class is Serializable so instances can be serialized. Every
 * field is public and also has a getter and setter, so callers may read or change the corners
 * either way.
 */
package com.syretra.inception.module.map.inner.bean;

import java.io.Serializable;

public class Geofence implements Serializable {
    public String rightTopLng;//      右上角经度
    public String rightTopLat;//      右上角纬度
    public String leftBottomLng;//   左下角经度
    public String leftBottomLat;//    左下角纬度
    /**
     * Arguments go right-top longitude, right-top latitude, left-bottom longitude, left-bottom
     * latitude. They are stored as given, so nothing checks that they are numeric or that the
     * corners are ordered.
     */
    public Geofence(String rightTopLng, String rightTopLat, String leftBottomLng, String leftBottomLat) {
        this.rightTopLng = rightTopLng;
        this.rightTopLat = rightTopLat;
        this.leftBottomLng = leftBottomLng;
        this.leftBottomLat = leftBottomLat;
    }

    public String getRightTopLng() {
        return rightTopLng;
    }

    public void setRightTopLng(String rightTopLng) {
        this.rightTopLng = rightTopLng;
    }

    public String getRightTopLat() {
        return rightTopLat;
    }

    public void setRightTopLat(String rightTopLat) {
        this.rightTopLat = rightTopLat;
    }

    public String getLeftBottomLng() {
        return leftBottomLng;
    }

    public void setLeftBottomLng(String leftBottomLng) {
        this.leftBottomLng = leftBottomLng;
    }

    public String getLeftBottomLat() {
        return leftBottomLat;
    }

    public void setLeftBottomLat(String leftBottomLat) {
        this.leftBottomLat = leftBottomLat;
    }
}
