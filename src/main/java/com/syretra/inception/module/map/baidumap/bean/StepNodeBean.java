/*
 * Mutable holder pairing a Baidu map LatLng with an int direction value; the constructor sets both
 * fields, and the setters can replace each one later.
 */
package com.syretra.inception.module.map.baidumap.bean;

import com.baidu.mapapi.model.LatLng;

public class StepNodeBean {

    private LatLng originNode;
    private int direction;


    public StepNodeBean(LatLng originNode, int direction) {
        this.originNode = originNode;
        this.direction = direction;
    }

    public LatLng getOriginNode() {
        return originNode;
    }

    public void setOriginNode(LatLng originNode) {
        this.originNode = originNode;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
