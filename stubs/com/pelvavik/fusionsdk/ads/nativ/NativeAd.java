package com.pelvavik.fusionsdk.ads.nativ;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Stand-in: the host ad SDK's API (not served). */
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
