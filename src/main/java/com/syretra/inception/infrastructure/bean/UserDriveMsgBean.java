/*
 * A plain data holder for three user travel figures, all kept as strings.
 */
package com.syretra.inception.infrastructure.bean;

public class UserDriveMsgBean {

    private String tourTour;
    private String driveMileage;
    private String travelTimes;

    /**
     * This is the only constructor, so every instance starts with all three values. There is no
     * no-argument form for code that builds objects empty and fills them later.
     */
    public UserDriveMsgBean(String tourTour, String driveMileage, String travelTimes) {
        this.tourTour = tourTour;
        this.driveMileage = driveMileage;
        this.travelTimes = travelTimes;
    }

    public String getTourTour() {
        return tourTour;
    }

    public void setTourTour(String tourTour) {
        this.tourTour = tourTour;
    }

    public String getDriveMileage() {
        return driveMileage;
    }

    public void setDriveMileage(String driveMileage) {
        this.driveMileage = driveMileage;
    }

    public String getTravelTimes() {
        return travelTimes;
    }

    public void setTravelTimes(String travelTimes) {
        this.travelTimes = travelTimes;
    }

}
