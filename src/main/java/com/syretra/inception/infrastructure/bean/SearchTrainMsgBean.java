/*
 * A plain data holder for one train search result between two stations: train number, total travel
 * time, departure and arrival station and time, run date, and ids for the run and its two stops.
 * Every field is a String.
 */
package com.syretra.inception.infrastructure.bean;

public class SearchTrainMsgBean {

    private String trainNumber;
    private String allCourseTime;
    private String departStation;
    private String departTime;
    private String arriveStation;
    private String arriveTime;
    /**
     * runDate is a String here, unlike the int used by AllTrainListBean.
     */
    private String runDate;
    /**
     * The eight-argument constructor leaves both stop ids null, so they must be filled through
     * their setters.
     */
    private String departTrainRunStopId;
    private String arriveTrainRunStopId;
    private String trainRunId;

    public SearchTrainMsgBean() {
    }

    /**
     * The first argument is trainRunId, not trainNumber. All eight parameters are Strings, so a
     * call in the wrong order still compiles and stores values in the wrong fields.
     */
    public SearchTrainMsgBean(String trainRunId, String trainNumber, String allCourseTime,
                              String departStation, String departTime, String arriveStation,
                              String arriveTime, String runDate) {
        this.trainRunId = trainRunId;
        this.trainNumber = trainNumber;
        this.allCourseTime = allCourseTime;
        this.departStation = departStation;
        this.departTime = departTime;
        this.arriveStation = arriveStation;
        this.arriveTime = arriveTime;
        this.runDate = runDate;
    }

    public String getTrainRunId() {
        return trainRunId;
    }

    public void setTrainRunId(String trainRunId) {
        this.trainRunId = trainRunId;
    }

    public String getRunDate() {
        return runDate;
    }

    public void setRunDate(String runDate) {
        this.runDate = runDate;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public String getAllCourseTime() {
        return allCourseTime;
    }

    public void setAllCourseTime(String allCourseTime) {
        this.allCourseTime = allCourseTime;
    }

    public String getDepartStation() {
        return departStation;
    }

    public void setDepartStation(String departStation) {
        this.departStation = departStation;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public String getArriveStation() {
        return arriveStation;
    }

    public void setArriveStation(String arriveStation) {
        this.arriveStation = arriveStation;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getDepartTrainRunStopId() {
        return departTrainRunStopId;
    }

    public void setDepartTrainRunStopId(String departTrainRunStopId) {
        this.departTrainRunStopId = departTrainRunStopId;
    }

    public String getArriveTrainRunStopId() {
        return arriveTrainRunStopId;
    }

    public void setArriveTrainRunStopId(String arriveTrainRunStopId) {
        this.arriveTrainRunStopId = arriveTrainRunStopId;
    }
}
