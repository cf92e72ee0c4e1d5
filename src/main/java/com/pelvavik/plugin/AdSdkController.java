/*
 * Customization object handed to the TT ad SDK that answers each device-data and permission query
 * by delegating to SdkCore. Lookups use the application context stored in AppContext. Permission
 * flags are passed through unchanged, except external-storage writing, which is always refused.
 */
package com.pelvavik.plugin;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTCustomController;

public final class AdSdkController extends TTCustomController {

    @Override
    public boolean alist() {
        return SdkCore.canReadAppList();
    }

    @Override
    public String getDevImei() {
        return SdkCore.getImei(AppContext.context);
    }

    @Override
    public String getDevOaid() {
        return SdkCore.getOaid(AppContext.context);
    }

    @Override
    public LocationProvider getTTLocation() {
        // The array is read as latitude then longitude; any other length, or a coordinate of zero
        // or below, returns null. For example {31.2, 121.5} yields a provider, while {-33.9,
        // 151.2} yields null because the latitude is not positive.
        double[] location = SdkCore.getLocation(AppContext.context);
        if (location.length == 2) {
            // Copied into final locals so the anonymous provider returns a fixed snapshot taken at
            // this call.
            final double latitude = location[0];
            final double longitude = location[1];
            if (latitude > 0 && longitude > 0) {
                return new LocationProvider() {
                    @Override
                    public double getLatitude() {
                        return latitude;
                    }
                    @Override
                    public double getLongitude() {
                        return longitude;
                    }
                };
            }
        }
        return null;
    }

    @Override
    public String getMacAddress() {
        return SdkCore.getMacAddress(AppContext.context);
    }

    @Override
    public boolean isCanUseAndroidId() {
        return SdkCore.canUseAndroidId();
    }

    @Override
    public boolean isCanUseLocation() {
        return SdkCore.canUseLocation();
    }

    @Override
    public boolean isCanUsePhoneState() {
        return SdkCore.canUsePhoneState();
    }

    @Override
    public boolean isCanUseWifiState() {
        return SdkCore.canUseWifiState();
    }

    @Override
    public boolean isCanUseWriteExternal() {
        // Returns false no matter what SdkCore would allow.
        return false;
    }
}
