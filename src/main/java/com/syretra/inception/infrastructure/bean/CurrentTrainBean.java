/*
 * A plain data holder for the train a user is currently following. It holds stations, times,
 * weather at arrival, delay, fields for waiting hall, ticket check, platform and exit, and a
 * nested departure rule. The only constructor is the implicit default, so every value arrives
 * through setters. Unset strings and departRule stay null, and unset numbers stay zero.
 */
package com.syretra.inception.infrastructure.bean;

public class CurrentTrainBean {

    private String attentionId;
    private String trainNumber;
    private String identity;
    private String departStation;
    /**
     * Times are long values here, whereas AllTrainListBean keeps the matching times as strings, so
     * moving data between the two needs an explicit conversion.
     */
    private long departDateTime;
    private String arriveStation;
    private long arriveDateTime;
    private String arriveTemperature;
    private String arriveWeather;
    private String status;
    private int delay;
    private String waitingHall;
    private String ticketChecker;
    private String stationPlatform;
    private String exitEntrance;

    /**
     * This stays null until setDepartRule is called, so callers must check it before calling
     * getMinutes or getStatus on it.
     */
    private DepartRuleBean departRule;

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

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getDepartStation() {
        return departStation;
    }

    public void setDepartStation(String departStation) {
        this.departStation = departStation;
    }

    public long getDepartDateTime() {
        return departDateTime;
    }

    public void setDepartDateTime(long departDateTime) {
        this.departDateTime = departDateTime;
    }

    public String getArriveStation() {
        return arriveStation;
    }

    public void setArriveStation(String arriveStation) {
        this.arriveStation = arriveStation;
    }

    public long getArriveDateTime() {
        return arriveDateTime;
    }

    public void setArriveDateTime(long arriveDateTime) {
        this.arriveDateTime = arriveDateTime;
    }

    public String getArriveTemperature() {
        return arriveTemperature;
    }

    public void setArriveTemperature(String arriveTemperature) {
        this.arriveTemperature = arriveTemperature;
    }

    public String getArriveWeather() {
        return arriveWeather;
    }

    public void setArriveWeather(String arriveWeather) {
        this.arriveWeather = arriveWeather;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getWaitingHall() {
        return waitingHall;
    }

    public void setWaitingHall(String waitingHall) {
        this.waitingHall = waitingHall;
    }

    public String getTicketChecker() {
        return ticketChecker;
    }

    public void setTicketChecker(String ticketChecker) {
        this.ticketChecker = ticketChecker;
    }

     public String getStationPlatform() {
        return stationPlatform;
    }

    public void setStationPlatform(String stationPlatform) {
        this.stationPlatform = stationPlatform;
    }

    public String getExitEntrance() {
        return exitEntrance;
    }

    public void setExitEntrance(String exitEntrance) {
        this.exitEntrance = exitEntrance;
    }

    public DepartRuleBean getDepartRule() {
        return departRule;
    }

    public void setDepartRule(DepartRuleBean departRule) {
        this.departRule = departRule;
    }

    /**
     * This is a non-static inner class, so each DepartRuleBean is bound to an enclosing
     * CurrentTrainBean. Its only constructor takes that outer instance as a hidden parameter, so
     * Java code must create it as outer.new DepartRuleBean().
     */
    public class DepartRuleBean {
        private int minutes;
        private String status;

        public int getMinutes() {
            return minutes;
        }

        public void setMinutes(int minutes) {
            this.minutes = minutes;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

}
