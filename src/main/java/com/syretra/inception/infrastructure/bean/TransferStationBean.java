/*
 * A plain data holder for a stop where a passenger may get off: the stop id, the station name and
 * its order along the run.
 */
package com.syretra.inception.infrastructure.bean;

public class TransferStationBean {

    /**
     * 经停下车站及id
     */
    private String trainRunStopId;
    private String stationName;
    /**
     * stopOrder is a String, and the two-argument constructor leaves it null. Sorting on it
     * compares text, so "10" sorts before "2" unless the value is parsed first.
     */
    private String stopOrder;

    public TransferStationBean() {
    }

    public TransferStationBean(String trainRunStopId, String stationName) {
        this.trainRunStopId = trainRunStopId;
        this.stationName = stationName;
    }

    public String getTrainRunStopId() {
        return trainRunStopId;
    }

    public void setTrainRunStopId(String trainRunStopId) {
        this.trainRunStopId = trainRunStopId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStopOrder() {
        return stopOrder;
    }

    public void setStopOrder(String stopOrder) {
        this.stopOrder = stopOrder;
    }
}
