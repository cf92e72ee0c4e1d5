package com.pelvavik.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAdListener;
import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAdListener;
import com.pelvavik.fusionsdk.ads.video.NativeExpressVideoAdListener;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import standin.StandInAdSource;
import standin.StandInServer;

public class RewardVideoTest extends PluginTestBase {

    private AdData rewardSource(String slotId) {
        AdData adData = source(slotId);
        adData.rewardName = "coins";
        adData.rewardAmount = 10;
        adData.userId = "user-1";
        adData.serverVerify = true;
        adData.verifyConfig = new AdData.VerifyConfig();
        adData.verifyConfig.enabled = true;
        return adData;
    }

    @Test
    public void startRoutesEachListenerTypeToItsLoader() {
        slot("code", source("s1"));
        Recorder recorder = new Recorder();

        assertTrue(getAd("code", recorder.as(RewardVideoAdListener.class)) instanceof RewardVideoAdapter);
        assertEquals(2, ((RewardVideoAdapter) getAd("code", new PreloadListener())).loadMode);
        assertTrue(getAd("code", recorder.as(InterstitialAdListener.class)) instanceof InterstitialAdProvider);
        assertTrue(getAd("code", recorder.as(NativeExpressVideoAdListener.class)) instanceof NativeExpressVideoLoader);
        assertTrue(getAd("code", recorder.as(NoticeAdCallback.class)) instanceof NoticeAdAdapter);
        assertSame(activity.getApplicationContext(), AppContext.context);
        assertSame(activity, AdManager.getInstance().activityHolder.activityRef.get());

        assertNull(getAd("unknown", recorder.as(RewardVideoAdListener.class)));
        assertEquals(Arrays.asList("onError"), recorder.calls);
        assertEquals(ErrorCode.CODE_ID_UNKNOWN.code, recorder.argsOf("onError")[0]);
    }

    @Test
    public void secondSourceLoadsWhenFirstHasNoFill() throws Exception {
        campaign("s2", "ad-2");
        slot("code", source("empty"), rewardSource("s2"));
        Recorder recorder = new Recorder();

        getAd("code", recorder.as(RewardVideoAdListener.class));
        await(() -> recorder.count("onRewardVideoAdLoad") == 1);

        assertEquals(Arrays.asList("onRewardVideoAdLoad"), recorder.calls);
        AdData shared = SdkCore.rewardAdData;
        assertEquals(StandInAdSource.class.getName(), shared.source);
        assertEquals("ad-2", shared.adId);
        assertEquals("ad-2", AdData.lastAdId);
        assertEquals("s2", shared.slotId);
        assertEquals("coins", shared.rewardName);
        assertEquals(10, shared.rewardAmount);
        assertEquals("user-1", shared.userId);
        assertTrue(shared.serverVerify);
        assertEquals("ad-2", new JSONObject(shared.summary).getString(JsonKeys.adIdKey));
    }

    @Test
    public void firstAdWinsAndServerVerifyNeedsEnabledConfig() throws Exception {
        campaign("s1", "ad-1");
        campaign("s2", "ad-2");
        AdData first = rewardSource("s1");
        first.verifyConfig.enabled = false;
        slot("code", first, rewardSource("s2"));
        Recorder recorder = new Recorder();

        getAd("code", recorder.as(RewardVideoAdListener.class));
        settle();

        assertEquals(Arrays.asList("onRewardVideoAdLoad"), recorder.calls);
        assertEquals("ad-1", ((RewardVideoAdImpl) recorder.argsOf("onRewardVideoAdLoad")[0]).adData.adId);
        assertFalse(SdkCore.rewardAdData.serverVerify);
    }

    @Test
    public void everySourceFailingGivesOneError() throws Exception {
        slot("empty", source("none-1"), source("none-2"));
        Recorder recorder = new Recorder();
        getAd("empty", recorder.as(RewardVideoAdListener.class));
        settle();
        assertEquals(Arrays.asList("onError"), recorder.calls);
        assertArrayEquals(new Object[]{StandInAdSource.NO_FILL, 1, "no fill"}, recorder.argsOf("onError"));

        // a network that gives no sub-code gets the mapped ErrorCode pair
        AdData missing = source("s1");
        missing.source = "com.example.NoSuchNetwork";
        slot("missing", missing);
        Recorder mapped = new Recorder();
        getAd("missing", mapped.as(RewardVideoAdListener.class));
        assertArrayEquals(new Object[]{ErrorCode.SOURCE_NOT_FOUND.code, ErrorCode.SOURCE_NOT_FOUND.code,
                ErrorCode.SOURCE_NOT_FOUND.message}, mapped.argsOf("onError"));
    }

    @Test
    public void shownAdForwardsEventsAndIsRewardedOnce() throws Exception {
        campaign("s1", "ad-1");
        slot("code", rewardSource("s1"));
        Recorder recorder = new Recorder();
        getAd("code", recorder.as(RewardVideoAdListener.class));
        await(() -> recorder.count("onRewardVideoAdLoad") == 1);
        StandInAdSource.StandInRewardVideoAd ad = (StandInAdSource.StandInRewardVideoAd) recorder.argsOf("onRewardVideoAdLoad")[0];

        ad.listener.onRewardVideoCached();
        ad.listener.notifyVideoVerify();
        ad.show();
        ad.click();
        await(() -> recorder.count("onReward") == 1);
        assertEquals(Arrays.asList("onRewardVideoAdLoad", "onRewardVideoCached", "onVideoVerify", "onAdShow",
                "onVideoComplete", "onAdClosed", "onAdClicked", "onReward"), recorder.calls);

        // a second reward of the same ad sends nothing, even to a server that would verify it
        StandInServer other = new StandInServer(0);
        SdkCore.verifyUrl = other.url("/verify");
        ad.listener.onReward();
        settle();
        other.stop();
        assertEquals(1, recorder.count("onReward"));

        SdkCore.callbackRestricted = true;
        ad.listener.onRewardVideoCached();
        ad.listener.notifyVideoVerify();
        assertEquals(8, recorder.calls.size());
    }

    @Test
    public void verifyReplyRewardsOnlyItsOwnTransId() throws Exception {
        Recorder recorder = new Recorder();
        RewardVerifyCallback callback = new RewardVerifyCallback(new WeakReference<>(recorder.as(RewardVideoAdListener.class)), "t-1");

        callback.onResult("{\"transId\":\"t-2\",\"verify\":true}");
        callback.onResult("{\"transId\":\"t-1\",\"verify\":false}");
        callback.onResult(null);
        assertTrue(recorder.calls.isEmpty());
        callback.onResult("{\"transId\":\"t-1\",\"verify\":true}");
        assertEquals(Arrays.asList("onReward"), recorder.calls);
    }

    @Test
    public void preloadCachesTheVideoOfAnAliveActivity() throws Exception {
        String videoUrl = serve("/video.mp4", new byte[]{1, 2, 3});
        StandInAdSource.campaigns.put("s1", new JSONObject().put("adId", "ad-1").put("videoUrl", videoUrl));
        slot("code", rewardSource("s1"));
        AdConfig.Slot slot = AdManager.getInstance().config.slots.get("code");

        ActivityHolder finished = new ActivityHolder(activity);
        finished.loading = true;
        AdManager.getInstance().activityHolder = finished;
        activity.finish();
        new AdLoadTask(AdManager.getInstance(), slot).run();
        settle();
        assertSame(finished, AdManager.getInstance().activityHolder);
        assertFalse(finished.loading);
        assertEquals(0, hits.get());

        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHolder alive = new ActivityHolder(activity);
        alive.loading = true;
        AdManager.getInstance().activityHolder = alive;
        new AdLoadTask(AdManager.getInstance(), slot).run();
        String key = StorageUtils.hashKey(videoUrl);
        await(() -> DiskCacheHelper.diskCache != null && DiskCacheHelper.diskCache.get(key) != null);

        assertNotNull(DiskCacheHelper.diskCache.get(key));
        assertEquals(1, hits.get());
        assertFalse(AdManager.getInstance().activityHolder.loading);
    }
}
