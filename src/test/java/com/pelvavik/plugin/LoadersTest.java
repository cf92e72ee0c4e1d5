/*
 * Robolectric tests for the loader waterfalls. An interstitial comes from the first source that
 * really loads. In the video waterfall a silent source times out and the next source wins while
 * later winners are destroyed. Stale results are destroyed, and a slot whose sources all fail
 * reports a single error. Sources without a campaign fail and SilentSource never calls back, which
 * is how the tests steer each waterfall.
 */
package com.pelvavik.plugin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAdListener;
import com.pelvavik.fusionsdk.ads.video.NativeExpressVideoAd;
import com.pelvavik.fusionsdk.ads.video.NativeExpressVideoAdListener;

import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.StandInAdSource.StandInInterstitialAd;
import standin.StandInAdSource.StandInVideoAd;

public class LoadersTest extends PluginTestBase {

    /** A network that never answers. */
    public static class SilentSource implements AdSource {
        public void loadNativeAds(Context context, AdData adData, NativeLoadListener listener) {
        }

        public void loadVideoAds(Context context, AdData adData, AdLoadListener listener) {
        }

        public void loadInterstitialAd(Activity activity, AdData adData, InterstitialLoadListener listener) {
        }

        public void loadRewardVideoAd(Activity activity, AdData adData, RewardVideoCallbackListener listener) {
        }
    }

    @Test
    public void interstitialOfFirstSourceToLoadForwardsItsEvents() throws Exception {
        // Only s2 has a campaign, so the empty source fails and s2's interstitial is delivered;
        // the wait also covers the one event the server gets.
        campaign("s2", "ad-2");
        slot("code", source("empty"), source("s2"));
        Recorder recorder = new Recorder();
        getAd("code", recorder.as(InterstitialAdListener.class));
        await(() -> recorder.calls.contains("onInterstitialAdLoad") && server.events.size() == 1);

        // Events on the delivered ad reach the host in the order they happen, and the server's
        // first event carries code 1.
        StandInInterstitialAd ad = (StandInInterstitialAd) recorder.argsOf("onInterstitialAdLoad")[0];
        ad.show();
        ad.click();
        ad.close();
        assertEquals(asList("onInterstitialAdLoad", "onAdShow", "onAdClicked", "onAdClosed"), recorder.calls);
        assertEquals(1, server.events.get(0).getInt(ProtocolKeys.eventKey));

        // Two sources that both fail give exactly one onError, not one per source.
        slot("empty", source("none-1"), source("none-2"));
        Recorder failed = new Recorder();
        getAd("empty", failed.as(InterstitialAdListener.class));
        settle();
        assertEquals(asList("onError"), failed.calls);
    }

    @Test
    public void videoWaterfallDeliversTheNextSourceAfterATimeOut() throws Exception {
        campaign("s1", "v-1");
        campaign("s2", "v-2");
        // s0 is sent to SilentSource with a 500 ms timeout; s1 and s2 load while it waits, yet the
        // host hears nothing until the main looper is advanced by 500 ms.
        AdData silent = source("s0");
        silent.source = SilentSource.class.getName();
        silent.timeout = 500;
        slot("code", silent, source("s1"), source("s2"));
        Recorder recorder = new Recorder();
        NativeExpressVideoLoader loader = (NativeExpressVideoLoader) getAd("code", recorder.as(NativeExpressVideoAdListener.class));
        settle();
        assertTrue(recorder.calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // The expected values treat loadedAds as indexed by source position: position 1's list is
        // delivered, and position 2's ad, also loaded, is destroyed while the delivered one stays
        // live.
        List<?> delivered = (List<?>) recorder.argsOf("onNativeExpressVideoAdLoad")[0];
        StandInVideoAd ad = (StandInVideoAd) delivered.get(0);
        assertEquals(loader.loadedAds.get(1), delivered);
        assertTrue(((StandInVideoAd) loader.loadedAds.get(2).get(0)).destroyed);
        assertFalse(ad.destroyed);

        // The ad's listener is the loader's VideoEventListener, so calling it directly stands in
        // for SDK events; each is passed on under the host's name, and the install and download
        // events reach no host callback.
        VideoEventListener events = (VideoEventListener) ad.listener;
        events.onShown(ad);
        events.onClicked(ad, null);
        events.onRenderOk(ad);
        events.onRenderFail(ad);
        events.onVideoReady(ad);
        events.onPlayStarted(ad);
        events.onVideoPaused(ad);
        events.onVideoContinue(ad);
        events.onProgress(ad, 1, 2);
        events.onPlayFinished(ad);
        events.onVideoFailed(ad, 3, "broken");
        events.onInstalled("app.apk", "app");
        events.onDownloadFinished(10, "app.apk", "app");
        // With videoLoad off, a second onVideoReady is not passed on, and events from the
        // destroyed position-2 ad are ignored, so the list ends at onVideoError.
        SdkCore.videoLoad = false;
        events.onVideoReady(ad);
        VideoEventListener other = (VideoEventListener) ((StandInVideoAd) loader.loadedAds.get(2).get(0)).listener;
        other.onPlayStarted(ad);
        assertEquals(asList("onNativeExpressVideoAdLoad", "onAdShow", "onAdClicked", "onRenderSuccess", "onRenderFail",
                "onVideoLoad", "onVideoAdStartPlay", "onVideoAdPaused", "onVideoAdContinuePlay", "onVideoProgressUpdate",
                "onVideoAdComplete", "onVideoError"), recorder.calls);

        // Seven reports reach the server but only six distinct codes, so at least one code
        // repeats.
        await(() -> server.events.size() == 7);
        Set<String> reported = new HashSet<>();
        for (JSONObject event : server.events) {
            reported.add(event.getString(ProtocolKeys.eventKey));
        }
        assertEquals(new HashSet<>(asList("1", "2000", "3000", "-2007003", "5000", "4000")), reported);
    }

    @Test
    public void waterfallDropsStaleResultsAndFailsOnce() throws Exception {
        campaign("s1", "v-1");
        slot("code", source("s1"));
        Recorder recorder = new Recorder();
        // Running load again on the same loader starts a second round while the first is still
        // open.
        NativeExpressVideoLoader loader = (NativeExpressVideoLoader) getAd("code", recorder.as(NativeExpressVideoAdListener.class));
        loader.load(AdManager.getInstance().config.slots.get("code").sources);
        boolean[] destroyed = {false};
        // The lambda implements the ad's one abstract method and sets the flag when the loader
        // calls it.
        NativeExpressVideoAd stale = () -> destroyed[0] = true;
        // createCallback(1, 0, ...) gives a callback whose result the loader treats as stale: the
        // ad passed in is destroyed instead of delivered.
        loader.createCallback(1, 0, source("s1")).onLoadResult(new AdRequestResult(), Collections.singletonList(stale));
        settle();
        assertTrue(destroyed[0]);
        // Despite two load rounds and the stale result, the host sees a single
        // onNativeExpressVideoAdLoad.
        assertEquals(asList("onNativeExpressVideoAdLoad"), recorder.calls);

        // As with interstitials, two failing sources end in one onError.
        slot("empty", source("none-1"), source("none-2"));
        Recorder failed = new Recorder();
        getAd("empty", failed.as(NativeExpressVideoAdListener.class));
        settle();
        assertEquals(asList("onError"), failed.calls);
    }
}
