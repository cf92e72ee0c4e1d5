/*
 * Notice ad callbacks: ready with the rendered ad, then show and click.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.CommonListener;

public interface NoticeAdCallback extends CommonListener {
    void onAdReady(RenderedNoticeAd ad);

    void onAdShow();

    void onAdClicked();
}
