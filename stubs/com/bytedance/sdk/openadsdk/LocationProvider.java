package com.bytedance.sdk.openadsdk;

/** Stand-in for the ad network SDK privacy type (not served anywhere): the members the plug-in overrides, each with a plain default. */
public interface LocationProvider {
    double getLatitude();

    double getLongitude();
}
