package com.bytedance.sdk.openadsdk;

/** Stand-in: the ad network SDK's privacy type (not served). */
public interface LocationProvider {
    double getLatitude();

    double getLongitude();
}
