package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.CommonListener;

/** The host's listener of a notice ad. */
public interface NoticeAdCallback extends CommonListener {
    void onAdReady(RenderedNoticeAd ad);

    void onAdShow();

    void onAdClicked();
}
