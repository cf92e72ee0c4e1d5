/*
 * Holds a UrlInterceptor that is asked about privacy and detail URLs, and each of its methods
 * answers with a boolean.
 */
package com.pelvavik.plugin;

public class AdDownloader {

    public UrlInterceptor urlInterceptor;

    public interface UrlInterceptor {
        boolean interceptPrivacy(String url);

        boolean interceptDetail(String url);
    }
}
