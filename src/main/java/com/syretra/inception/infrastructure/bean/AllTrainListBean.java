/*
 * A plain data holder for one followed train in a list: number, stations, times as text, a delay
 * count, status, identity and a run date. It has no logic, and values go in through the full
 * constructor or the setters and come out through the getters.
 */
package com.syretra.inception.infrastructure.bean;

public class AllTrainListBean {

    private String attentionId;
    private String trainNumber;
    private String departStation;
    private String departDateTime;
    /**
     * delay and runDate are ints here, while SearchTrainMsgBean keeps runDate as a String, so
     * copying between the two needs parsing.
     */
    private int delay;
    private String status;
    private String allCourseTime;
    private String arriveStation;
    private int runDate;
    private String arriveDateTime;
    private String identity;

    public AllTrainListBean() {
    }

    /**
     * The parameter order differs from the field order. arriveDateTime comes fourth, ahead of
     * departDateTime, and the first argument, id, becomes attentionId. Because both time values
     * are Strings, swapping them still compiles and silently stores each time in the wrong field.
     */
    public AllTrainListBean(String id, String trainNumber, String departStation, String arriveDateTime,
                            String departDateTime, int delay, String status, String allCourseTime,
                            String arriveStation, int runDate, String identity) {
        this.attentionId = id;
        this.trainNumber = trainNumber;
        this.departStation = departStation;
        this.delay = delay;
        this.status = status;
        this.departDateTime = departDateTime;
        this.arriveDateTime = arriveDateTime;
        this.allCourseTime = allCourseTime;
        this.arriveStation = arriveStation;
        this.runDate = runDate;
        this.identity = identity;
    }

    public String getAttentionId() {
        return attentionId;
    }

    public void setAttentionId(String attentionId) {
        this.attentionId = attentionId;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public String getDepartStation() {
        return departStation;
    }

    public void setDepartStation(String departStation) {
        this.departStation = departStation;
    }

    public String getDepartDateTime() {
        return departDateTime;
    }

    public void setDepartDateTime(String departDateTime) {
        this.departDateTime = departDateTime;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAllCourseTime() {
        return allCourseTime;
    }

    public void setAllCourseTime(String allCourseTime) {
        this.allCourseTime = allCourseTime;
    }

    public String getArriveStation() {
        return arriveStation;
    }

    public void setArriveStation(String arriveStation) {
        this.arriveStation = arriveStation;
    }

    public String getArriveDateTime() {
        return arriveDateTime;
    }

    public void setArriveDateTime(String arriveDateTime) {
        this.arriveDateTime = arriveDateTime;
    }

    public int getRunDate() {
        return runDate;
    }

    public void setRunDate(int runDate) {
        this.runDate = runDate;
    }

    public String getIdentity() { return identity; }

    public void setIdentity(String identity) { this.identity = identity; }
}
