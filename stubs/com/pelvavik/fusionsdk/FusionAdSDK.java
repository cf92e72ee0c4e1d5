package com.pelvavik.fusionsdk;

/** Stand-in for the host ad SDK, which loads this plug-in and is not served anywhere: only what the plug-in calls. */
public class FusionAdSDK {

    public static int getSdkVersion() {
        return 2937;
    }
}
