package standin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAd;
import com.pelvavik.fusionsdk.ads.nativ.NativeAd;
import com.pelvavik.fusionsdk.ads.video.NativeExpressVideoAd;
import com.pelvavik.plugin.AdData;
import com.pelvavik.plugin.AdLoadListener;
import com.pelvavik.plugin.AdRequestResult;
import com.pelvavik.plugin.AdSource;
import com.pelvavik.plugin.InterstitialLoadListener;
import com.pelvavik.plugin.NativeLoadListener;
import com.pelvavik.plugin.RewardVideoAdImpl;
import com.pelvavik.plugin.RewardVideoCallbackListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for an ad network (no real one can be reached here). It serves the campaigns a caller
 * registered in {@link #campaigns} by slot id (title, desc, iconUrl, imageUrls, width, height,
 * html, videoUrl, adId), answers on the main looper like a network, and an unknown slot is no fill.
 * Its ads fire events only when a caller shows or clicks them, as a person would.
 */
public class StandInAdSource implements AdSource {

    public static final int NO_FILL = 20001;
    public static final Map<String, JSONObject> campaigns = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Posts the load with the slot's campaign, or the listener's no fill. */
    private void answer(AdData adData, final ErrorTarget errorTarget, final Load load) {
        final JSONObject campaign = campaigns.get(adData.slotId);
        handler.post(() -> {
            if (campaign == null) {
                errorTarget.onError(NO_FILL, 1, "no fill");
            } else {
                load.run(campaign);
            }
        });
    }

    @Override
    public void loadNativeAds(Context context, AdData adData, NativeLoadListener listener) {
        answer(adData, listener::onError, campaign ->
                listener.onNativeAdLoaded(this, Collections.<NativeAd>singletonList(new StandInNativeAd(campaign, listener))));
    }

    @Override
    public void loadVideoAds(Context context, AdData adData, AdLoadListener listener) {
        answer(adData, listener::onError, campaign ->
                listener.onLoadResult(new AdRequestResult(), Collections.<NativeExpressVideoAd>singletonList(new StandInVideoAd(listener))));
    }

    @Override
    public void loadInterstitialAd(Activity activity, AdData adData, InterstitialLoadListener listener) {
        answer(adData, listener::onError, campaign -> listener.onAdLoad(new StandInInterstitialAd(listener)));
    }

    @Override
    public void loadRewardVideoAd(Activity activity, AdData adData, RewardVideoCallbackListener listener) {
        answer(adData, listener::onError, campaign -> listener.onLoad(new StandInRewardVideoAd(adData, campaign, listener)));
    }

    interface ErrorTarget {
        void onError(int code, int subCode, String message);
    }

    interface Load {
        void run(JSONObject campaign);
    }

    public static class StandInNativeAd implements NativeAd {
        public final JSONObject campaign;
        public final NativeLoadListener listener;

        StandInNativeAd(JSONObject campaign, NativeLoadListener listener) {
            this.campaign = campaign;
            this.listener = listener;
        }

        @Override
        public String getTitle() {
            return campaign.optString("title", null);
        }

        @Override
        public String getDesc() {
            return campaign.optString("desc", null);
        }

        @Override
        public String getIconUrl() {
            return campaign.optString("iconUrl", null);
        }

        @Override
        public String getImageUrl() {
            List<String> urls = getImageUrls();
            return urls.isEmpty() ? null : urls.get(0);
        }

        @Override
        public List<String> getImageUrls() {
            List<String> urls = new ArrayList<>();
            JSONArray array = campaign.optJSONArray("imageUrls");
            for (int i = 0; array != null && i < array.length(); i++) {
                urls.add(array.optString(i));
            }
            return urls;
        }

        @Override
        public int getWidth() {
            return campaign.optInt("width");
        }

        @Override
        public int getHeight() {
            return campaign.optInt("height");
        }

        @Override
        public String getHtmlSnippet() {
            return campaign.optString("html", null);
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, View view) {
            container.setOnClickListener(v -> listener.onAdClicked(this));
            listener.onAdShow(this);
        }
    }

    /** Fires nothing itself: a caller drives the events of {@link #listener}, the loader's callback. */
    public static class StandInVideoAd implements NativeExpressVideoAd {
        public final AdLoadListener listener;
        public boolean destroyed;

        StandInVideoAd(AdLoadListener listener) {
            this.listener = listener;
        }

        @Override
        public void destroy() {
            destroyed = true;
        }
    }

    public static class StandInInterstitialAd implements InterstitialAd {
        public final InterstitialLoadListener listener;

        StandInInterstitialAd(InterstitialLoadListener listener) {
            this.listener = listener;
        }

        public void show() {
            listener.onAdShow();
        }

        public void click() {
            listener.onAdClicked();
        }

        public void close() {
            listener.onAdClosed();
        }
    }

    public static class StandInRewardVideoAd extends RewardVideoAdImpl {
        public final RewardVideoCallbackListener listener;

        StandInRewardVideoAd(AdData slot, JSONObject campaign, RewardVideoCallbackListener listener) {
            super(withCampaign(slot, campaign));
            this.listener = listener;
        }

        private static AdData withCampaign(AdData slot, JSONObject campaign) {
            slot.adId = campaign.optString("adId", null);
            slot.videoUrl = campaign.optString("videoUrl", null);
            return slot;
        }

        /** The video plays to its end, earns the reward and is closed. */
        public void show() {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onReward();
            listener.onAdClosed();
        }

        public void click() {
            listener.onAdClicked();
        }
    }
}
