/*
 * Answers the mediation SDK's privacy questions by delegating each getter to SdkCore, using the
 * application context held in AppContext.
 */
package com.pelvavik.plugin;

import com.bytedance.msdk.api.v2.GMLocation;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;

public final class PrivacyConfigImpl extends GMPrivacyConfig {

    public PrivacyConfigImpl() { }

    public String getDevImei() {
        return SdkCore.getImei(AppContext.context);
    }

    public boolean isCanUseLocation() {
        return SdkCore.canUseLocation();
    }

    public GMLocation getTTLocation() {
        double[] location = SdkCore.getLocation(AppContext.context);
        // A location is returned only when SdkCore gives exactly two values and both latitude and
        // longitude are positive. For example (31.2, 121.5) passes, while a pair with any value at
        // or below zero gives null.
        if (location.length == 2) {
            double lat = location[0];
            double lng = location[1];
            if (lat > 0 && lng > 0) {
                return new GMLocation(lat, lng);
            }
        }
        return null;
    }

    public boolean isCanUsePhoneState() {
        return SdkCore.canUsePhoneState();
    }

    public String getDevOaid() {
        return SdkCore.getOaid(AppContext.context);
    }

    public boolean isCanUseWifiState() {
        return SdkCore.canUseWifiState();
    }

    public String getMacAddress() {
        return SdkCore.getMacAddress(AppContext.context);
    }

    public boolean isCanUseAndroidId() {
        return SdkCore.canUseAndroidId();
    }

}
