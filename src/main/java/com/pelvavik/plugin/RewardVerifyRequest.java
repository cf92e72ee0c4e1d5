/*
 * Describes the reward verification POST for PostRequestBuilder: SdkCore.verifyUrl as target, the
 * ad data summary as body, the caller's headers and one timeout.
 */
package com.pelvavik.plugin;

import android.content.Context;

import java.util.Map;

public class RewardVerifyRequest implements HttpRequestParams {

    public final int timeout;
    public final AdData adData;
    public final Map<String, Object> headers;

    public RewardVerifyRequest(Context context, int timeout, AdData adData, Map<String, Object> headers) {
        this.timeout = timeout;
        this.adData = adData;
        this.headers = headers;
    }

    @Override
    public String getUrl() {
        // Read at each call, so verifyUrl must be set in SdkCore before the request is built.
        return SdkCore.verifyUrl;
    }

    @Override
    public String getBody() {
        return AdDataConverter.toSummary(adData);
    }

    @Override
    public Map<String, Object> getHeaders() {
        return headers;
    }

    @Override
    public int getTimeout() {
        // runRequest passes this one value as both the connect and the read timeout.
        return timeout;
    }
}
