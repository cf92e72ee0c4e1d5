package com.pelvavik.plugin;

import java.util.Map;

/**
 * Describes one request for SdkCore.runRequest: URL, body, optional headers and a timeout.
 */
public interface HttpRequestParams {
    String getUrl();

    String getBody();

    Map<String, Object> getHeaders();

    int getTimeout();
}
