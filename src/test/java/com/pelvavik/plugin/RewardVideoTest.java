package com.pelvavik.plugin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAdListener;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.ref.WeakReference;

import standin.StandInAdSource;
import standin.StandInServer;

public class RewardVideoTest extends PluginTestBase {

    private final Recorder recorder = new Recorder();

    private static AdData rewardSource(String slotId, boolean verify) {
        AdData adData = source(slotId);
        adData.rewardName = "coins";
        adData.rewardAmount = 10;
        adData.serverVerify = true;
        adData.verifyConfig = new AdData.VerifyConfig();
        adData.verifyConfig.enabled = verify;
        return adData;
    }

    private RewardVideoAdListener listener() {
        return recorder.as(RewardVideoAdListener.class);
    }

    @Test
    public void startRejectsAnUnknownCodeId() {
        assertNull(getAd("unknown", listener()));
        assertEquals(asList("onError"), recorder.calls);
        assertEquals(ErrorCode.CODE_ID_UNKNOWN.code, recorder.argsOf("onError")[0]);
        assertSame(activity.getApplicationContext(), AppContext.context);
        assertSame(activity, AdManager.getInstance().activityHolder.activityRef.get());
    }

    @Test
    public void secondSourceLoadsWhenFirstHasNoFill() throws Exception {
        campaign("s2", "ad-2");
        slot("code", source("empty"), rewardSource("s2", true));
        getAd("code", listener());
        await(() -> recorder.calls.contains("onRewardVideoAdLoad"));

        assertEquals(asList("onRewardVideoAdLoad"), recorder.calls);
        AdData shared = SdkCore.rewardAdData;
        assertEquals(asList(StandInAdSource.class.getName(), "ad-2", "ad-2", "s2", "coins", 10, true),
                asList(shared.source, shared.adId, AdData.lastAdId, shared.slotId, shared.rewardName, shared.rewardAmount, shared.serverVerify));
        assertEquals("ad-2", new JSONObject(shared.summary).getString(JsonKeys.adIdKey));
    }

    @Test
    public void firstAdWinsAndServerVerifyNeedsAnEnabledConfig() throws Exception {
        campaign("s1", "ad-1");
        campaign("s2", "ad-2");
        slot("code", rewardSource("s1", false), rewardSource("s2", true));
        getAd("code", listener());
        settle();
        assertEquals(asList("onRewardVideoAdLoad"), recorder.calls);
        assertEquals("ad-1", ((RewardVideoAdImpl) recorder.argsOf("onRewardVideoAdLoad")[0]).adData.adId);
        assertFalse(SdkCore.rewardAdData.serverVerify);
    }

    @Test
    public void everySourceFailingGivesOneErrorWithTheNetworksOrTheMappedPair() throws Exception {
        slot("empty", source("none-1"), source("none-2"));
        getAd("empty", listener());
        settle();
        assertEquals(asList("onError"), recorder.calls);
        assertArrayEquals(new Object[]{StandInAdSource.NO_FILL, 1, "no fill"}, recorder.argsOf("onError"));

        AdData missing = source("s1");
        missing.source = "com.example.NoSuchNetwork";
        slot("missing", missing);
        getAd("missing", listener());
        ErrorCode error = ErrorCode.SOURCE_NOT_FOUND;
        assertArrayEquals(new Object[]{error.code, error.code, error.message}, recorder.argsOf("onError"));
    }

    @Test
    public void shownAdForwardsEventsAndIsRewardedOnce() throws Exception {
        campaign("s1", "ad-1");
        slot("code", rewardSource("s1", true));
        getAd("code", listener());
        await(() -> recorder.calls.contains("onRewardVideoAdLoad"));
        StandInAdSource.StandInRewardVideoAd ad = (StandInAdSource.StandInRewardVideoAd) recorder.argsOf("onRewardVideoAdLoad")[0];

        ad.listener.onRewardVideoCached();
        ad.listener.notifyVideoVerify();
        ad.show();
        ad.click();
        await(() -> recorder.calls.contains("onReward"));
        assertEquals(asList("onRewardVideoAdLoad", "onRewardVideoCached", "onVideoVerify", "onAdShow",
                "onVideoComplete", "onAdClosed", "onAdClicked", "onReward"), recorder.calls);

        // a second reward sends nothing, even to a server that would verify it
        StandInServer other = new StandInServer(0);
        SdkCore.verifyUrl = other.url("/verify");
        ad.listener.onReward();
        SdkCore.callbackRestricted = true;
        ad.listener.onRewardVideoCached();
        ad.listener.notifyVideoVerify();
        settle();
        other.stop();
        assertEquals(8, recorder.calls.size());
    }

    @Test
    public void verifyReplyRewardsOnlyItsOwnTransId() {
        RewardVerifyCallback callback = new RewardVerifyCallback(new WeakReference<>(listener()), "t-1");
        callback.onResult("{transId:'t-2',verify:true}");
        callback.onResult("{transId:'t-1',verify:false}");
        callback.onResult(null);
        assertTrue(recorder.calls.isEmpty());
        callback.onResult("{transId:'t-1',verify:true}");
        assertEquals(asList("onReward"), recorder.calls);
    }

    @Test
    public void preloadCachesTheVideoOnlyForAnAliveActivity() throws Exception {
        String videoUrl = serve("/video.mp4", new byte[]{1, 2, 3});
        StandInAdSource.campaigns.put("s1", new JSONObject().put("adId", "ad-1").put("videoUrl", videoUrl));
        slot("code", rewardSource("s1", true));
        AdConfig.Slot slot = AdManager.getInstance().config.slots.get("code");
        for (boolean alive : new boolean[]{false, true}) {
            if (!alive) {
                activity.finish();
            }
            ActivityHolder holder = AdManager.getInstance().activityHolder = new ActivityHolder(activity);
            holder.loading = true;
            new AdLoadTask(AdManager.getInstance(), slot).run();
            String key = StorageUtils.hashKey(videoUrl);
            await(() -> !alive || DiskCacheHelper.diskCache != null && DiskCacheHelper.diskCache.get(key) != null);
            assertFalse(AdManager.getInstance().activityHolder.loading);
            assertEquals(alive ? 1 : 0, hits.get());
            assertEquals(alive, AdManager.getInstance().activityHolder != holder);
            activity = Robolectric.buildActivity(Activity.class).setup().get();
        }
        assertNotNull(DiskCacheHelper.diskCache.get(StorageUtils.hashKey(videoUrl)));
    }
}
