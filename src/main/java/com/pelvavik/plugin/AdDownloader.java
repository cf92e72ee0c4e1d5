package com.pelvavik.plugin;

public class AdDownloader {

    public UrlInterceptor urlInterceptor;

    /** Takes a URL that the app info dialog would open: true stops the page. */
    public interface UrlInterceptor {
        boolean interceptPrivacy(String url);

        boolean interceptDetail(String url);
    }
}
