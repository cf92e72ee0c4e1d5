package com.pelvavik.fusionsdk;

/** Stand-in: the host ad SDK's API (not served). */
public class FusionAdSDK {

    public static int getSdkVersion() {
        return 2937;
    }
}
