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

/** Stand-in: an ad network serving the campaigns registered by slot id; its ads fire events when a caller drives them. */
public class StandInAdSource implements AdSource {

    public static final int NO_FILL = 20001;
    public static final Map<String, JSONObject> campaigns = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    interface Answer {
        void onError(int code, int subCode, String message);
    }

    private void answer(AdData adData, Answer noFill, Runnable load) {
        boolean known = campaigns.containsKey(adData.slotId);
        handler.post(() -> {
            if (known) {
                load.run();
            } else {
                noFill.onError(NO_FILL, 1, "no fill");
            }
        });
    }

    @Override
    public void loadNativeAds(Context context, AdData adData, NativeLoadListener listener) {
        NativeAd ad = new StandInNativeAd(campaigns.get(adData.slotId), listener);
        answer(adData, listener::onError, () -> listener.onNativeAdLoaded(this, Collections.singletonList(ad)));
    }

    @Override
    public void loadVideoAds(Context context, AdData adData, AdLoadListener listener) {
        NativeExpressVideoAd ad = new StandInVideoAd(listener);
        answer(adData, listener::onError, () -> listener.onLoadResult(new AdRequestResult(), Collections.singletonList(ad)));
    }

    @Override
    public void loadInterstitialAd(Activity activity, AdData adData, InterstitialLoadListener listener) {
        answer(adData, listener::onError, () -> listener.onAdLoad(new StandInInterstitialAd(listener)));
    }

    @Override
    public void loadRewardVideoAd(Activity activity, AdData adData, RewardVideoCallbackListener listener) {
        answer(adData, listener::onError, () -> listener.onLoad(new StandInRewardVideoAd(adData, listener)));
    }

    public static class StandInNativeAd implements NativeAd {
        public final JSONObject campaign;
        public final NativeLoadListener listener;

        StandInNativeAd(JSONObject campaign, NativeLoadListener listener) {
            this.campaign = campaign;
            this.listener = listener;
        }

        private String text(String key) {
            return campaign.optString(key, null);
        }

        @Override
        public String getTitle() {
            return text("title");
        }

        @Override
        public String getDesc() {
            return text("desc");
        }

        @Override
        public String getIconUrl() {
            return text("iconUrl");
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
            return text("html");
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, View view) {
            container.setOnClickListener(v -> listener.onAdClicked(this));
            listener.onAdShow(this);
        }
    }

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

        StandInRewardVideoAd(AdData slot, RewardVideoCallbackListener listener) {
            super(slot);
            JSONObject campaign = campaigns.get(slot.slotId);
            adData.adId = campaign.optString("adId", null);
            adData.videoUrl = campaign.optString("videoUrl", null);
            this.listener = listener;
        }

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
