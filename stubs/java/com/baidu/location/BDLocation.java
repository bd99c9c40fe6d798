// Stand-in for the Baidu location SDK's BDLocation: one location report. A report without a fix
// carries no position (latitude and longitude read 4.9E-324, as the SDK's do).
package com.baidu.location;

public class BDLocation {
    private final double latitude, longitude;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres: the configured position is exact. */
    public float getRadius() {
        return 0f;
    }
}
