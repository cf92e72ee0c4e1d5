package com.bytedance.msdk.api.v2;

/** Stand-in: the ad network SDK's privacy type (not served). */
public class GMLocation {

    public final double latitude;
    public final double longitude;

    public GMLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
