package com.pelvavik.fusionsdk.ads.nativ;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Stand-in for the host ad SDK, which loads this plug-in and is not served anywhere: only what the plug-in calls. */
public interface NativeAd {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getImageUrls();

    int getWidth();

    int getHeight();

    String getHtmlSnippet();

    void registerViewForInteraction(ViewGroup container, View view);
}
