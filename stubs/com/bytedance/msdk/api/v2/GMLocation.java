package com.bytedance.msdk.api.v2;

/** Stand-in for the ad network SDK privacy type (not served anywhere): the members the plug-in overrides, each with a plain default. */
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
