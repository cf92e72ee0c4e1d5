/*
 * A notice ad that also exposes the slot data it was loaded for and its interaction adapter.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.notice.NoticeAd;

public interface RenderedNoticeAd extends NoticeAd {
    AdData getAdSlot();

    InteractionAdapter getInteractionAdapter();
}
