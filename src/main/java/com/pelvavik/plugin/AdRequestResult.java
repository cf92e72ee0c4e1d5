/*
 * Carries the status of a load result, which AdLoadListener.onLoadResult receives.
 */
package com.pelvavik.plugin;

public class AdRequestResult {

    public AdResult.Status status;
}
