/*
 * Loads native express video ads for several indexed attempts per request and passes the events of
 * only one chosen index to the app listener. createCallback gives each attempt a VideoLoadCallback
 * tagged with a request id, an index and ad data. The callback drops its events when the request
 * id differs from currentRequestId, and listener calls also need the index to equal selectedIndex.
 * Loaded lists are kept in loadedAds by index; onAdsLoaded hands over the selected list and
 * destroys the rest. Shows, clicks, downloads and installs are also reported through
 * AdEventReporter.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.view.View;

import com.pelvavik.fusionsdk.ads.video.NativeExpressVideoAd;
import com.pelvavik.fusionsdk.ads.video.NativeExpressVideoAdListener;

import java.util.List;

public class NativeExpressVideoLoader extends AdLoaderBase<NativeExpressVideoAd, NativeExpressVideoAdListener> {
    public NativeExpressVideoLoader(Activity activity, NativeExpressVideoAdListener videoAdListener) {
        super(activity, videoAdListener);
    }

    /**
     * Supplies the callback for one load attempt. The callback keeps the request id, index and ad
     * data it was created with, so its later events can be matched against the loader's current
     * state.
     */
    @Override
    public LoadCallback createCallback(int requestId, int index, AdData adData) {
        return new VideoLoadCallback(requestId, index, adData);
    }

    /**
     * Every event method except onError and onAdsLoaded first returns early when requestId no
     * longer matches currentRequestId, so callbacks from a superseded request are ignored.
     * Listener calls further require index to equal selectedIndex, so only the chosen attempt
     * reaches the app.
     */
    public class VideoLoadCallback extends LoadCallback implements AdLoadListener, VideoEventListener {
        public VideoLoadCallback(int requestId, int index, AdData adData) {
            super(requestId, index, adData);
        }

        @Override
        public void onShown(NativeExpressVideoAd ad) {
            if (super.requestId != NativeExpressVideoLoader.this.currentRequestId) {
                return;
            }
            // The show is reported for any index of the current request, but only the selected
            // index reaches the listener.
            AdEventReporter.reportShow(NativeExpressVideoLoader.this.context, super.adData, AdDataConverter.getAdInfo(ad), NativeExpressVideoLoader.this, null);
            if (NativeExpressVideoLoader.this.adListener != null && super.index == NativeExpressVideoLoader.this.selectedIndex) {
                NativeExpressVideoLoader.this.adListener.onAdShow(ad);
            }
        }

        @Override
        public void onRenderOk(NativeExpressVideoAd ad) {
            if (super.requestId != NativeExpressVideoLoader.this.currentRequestId) {
                return;
            }
            if (NativeExpressVideoLoader.this.adListener != null && super.index == NativeExpressVideoLoader.this.selectedIndex) {
                NativeExpressVideoLoader.this.adListener.onRenderSuccess(ad);
            }
        }

        @Override
        public void onIdle(NativeExpressVideoAd ad) {
        }

        @Override
        public void onVideoReady(NativeExpressVideoAd ad) {
            try {
                // Does nothing when SdkCore reports video loading disabled. Any exception,
                // including one thrown by the listener, is swallowed.
                if (!SdkCore.isVideoLoadEnabled()) {
                    return;
                }
                if (super.requestId != NativeExpressVideoLoader.this.currentRequestId) {
                    return;
                }
                if (NativeExpressVideoLoader.this.adListener != null && super.index == NativeExpressVideoLoader.this.selectedIndex) {
                    NativeExpressVideoLoader.this.adListener.onVideoLoad(ad);
                }
            } catch (Exception ignored) {}
        }

        @Override
        public void onRenderFail(NativeExpressVideoAd ad) {
            // The failure is reported with code -2007003 before the request check, so render
            // failures from stale requests are still reported.
            reportFailure(NativeExpressVideoLoader.this.context, super.adData, String.valueOf(-2007003), "render fail");
            if (super.requestId != NativeExpressVideoLoader.this.currentRequestId) {
                return;
            }
            if (NativeExpressVideoLoader.this.adListener != null && super.index == NativeExpressVideoLoader.this.selectedIndex) {
                NativeExpressVideoLoader.this.adListener.onRenderFail(ad);
            }
        }

        @Override
        public void onVideoFailed(NativeExpressVideoAd ad, int code, String msg) {
            if (super.requestId != NativeExpressVideoLoader.this.currentRequestId) {
                return;
            }
            if (NativeExpressVideoLoader.this.adListener != null && super.index == NativeExpressVideoLoader.this.selectedIndex) {
                NativeExpressVideoLoader.this.adListener.onVideoError(ad, code, msg);
            }
        }

        @Override
        public void onVideoPaused(NativeExpressVideoAd ad) {
            if (super.requestId != NativeExpressVideoLoader.this.currentRequestId) {
                return;
            }
            if (NativeExpressVideoLoader.this.adListener != null && super.index == NativeExpressVideoLoader.this.selectedIndex) {
                NativeExpressVideoLoader.this.adListener.onVideoAdPaused(ad);
            }
        }

        @Override
        public void onProgress(NativeExpressVideoAd ad, long current, long total) {
            if (super.requestId != NativeExpressVideoLoader.this.currentRequestId) {
                return;
            }
            if (NativeExpressVideoLoader.this.adListener != null && super.index == NativeExpressVideoLoader.this.selectedIndex) {
                NativeExpressVideoLoader.this.adListener.onVideoProgressUpdate(ad, current, total);
            }
        }

        @Override
        public void onVideoContinue(NativeExpressVideoAd ad) {
            if (super.requestId != NativeExpressVideoLoader.this.currentRequestId) {
                return;
            }
            if (NativeExpressVideoLoader.this.adListener != null && super.index == NativeExpressVideoLoader.this.selectedIndex) {
                NativeExpressVideoLoader.this.adListener.onVideoAdContinuePlay(ad);
            }
        }

        @Override
        public void onPlayStarted(NativeExpressVideoAd ad) {
            if (super.requestId != NativeExpressVideoLoader.this.currentRequestId) {
                return;
            }
            if (NativeExpressVideoLoader.this.adListener != null && super.index == NativeExpressVideoLoader.this.selectedIndex) {
                NativeExpressVideoLoader.this.adListener.onVideoAdStartPlay(ad);
            }
        }

        @Override
        public void onPlayFinished(NativeExpressVideoAd ad) {
            if (super.requestId != NativeExpressVideoLoader.this.currentRequestId) {
                return;
            }
            if (NativeExpressVideoLoader.this.adListener != null && super.index == NativeExpressVideoLoader.this.selectedIndex) {
                NativeExpressVideoLoader.this.adListener.onVideoAdComplete(ad);
            }
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (super.requestId != NativeExpressVideoLoader.this.currentRequestId) {
                return;
            }
            if (super.index != NativeExpressVideoLoader.this.selectedIndex) {
                return;
            }
            // Only the selected index of the current request reports event 5000; no listener
            // method is called.
            AdEventReporter.reportEvent(NativeExpressVideoLoader.this.context, 5000, super.adData);
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (super.requestId != NativeExpressVideoLoader.this.currentRequestId) {
                return;
            }
            if (super.index != NativeExpressVideoLoader.this.selectedIndex) {
                return;
            }
            // Same filtering as onInstalled, reporting event 4000 instead.
            AdEventReporter.reportEvent(NativeExpressVideoLoader.this.context, 4000, super.adData);
        }

        @Override
        public void onClicked(NativeExpressVideoAd ad, View view) {
            if (super.requestId != NativeExpressVideoLoader.this.currentRequestId) {
                return;
            }
            // Like shows, clicks are reported for every index of the current request, while only
            // the selected index notifies the listener.
            AdEventReporter.reportClick(NativeExpressVideoLoader.this.context, super.adData, AdDataConverter.getAdInfo(ad), NativeExpressVideoLoader.this, null);
            if (NativeExpressVideoLoader.this.adListener != null && super.index == NativeExpressVideoLoader.this.selectedIndex) {
                NativeExpressVideoLoader.this.adListener.onAdClicked(ad, view);
            }
        }

        @Override
        public void onAdsLoaded() {
            if (NativeExpressVideoLoader.this.adListener != null) {
                // If no list was stored for selectedIndex, SparseArray.get returns null and the
                // listener receives null.
                NativeExpressVideoLoader.this.adListener.onNativeExpressVideoAdLoad(NativeExpressVideoLoader.this.loadedAds.get(NativeExpressVideoLoader.this.selectedIndex));
            }
            // Destroys every stored list except the selected one, so only the chosen ads stay
            // alive. For example, with lists at keys 0, 1 and 2 and selectedIndex 1, the lists at
            // 0 and 2 are destroyed.
            for (int i = 0, len = NativeExpressVideoLoader.this.loadedAds.size(); i < len; i++) {
                int key = NativeExpressVideoLoader.this.loadedAds.keyAt(i);
                if (key == NativeExpressVideoLoader.this.selectedIndex) {
                    continue;
                }
                destroyAds(NativeExpressVideoLoader.this.loadedAds.get(key));
            }
        }

        @Override
        public void onError(int code, int subCode, String msg) {
            // Errors go to the base dispatchError without the request and index checks that the
            // other events use.
            dispatchError(code, subCode, msg);
        }

        @Override
        public void onLoadResult(AdRequestResult loadResultInfo, List<NativeExpressVideoAd> list) {
            // Cancels every pending timeout message first, so a timeout cannot fire after this
            // result. Event 1 is reported for every result, stale or not.
            super.timeoutHandler.removeCallbacksAndMessages(null);
            AdEventReporter.reportEvent(NativeExpressVideoLoader.this.context, 1, super.adData);
            // A stale request, an already completed callback, or a finished loader each cause the
            // received ads to be destroyed so that no caller is left holding them.
            if (super.requestId != NativeExpressVideoLoader.this.currentRequestId) {
                destroyAds(list);
                return;
            }
            if (super.completed) {
                destroyAds(list);
                return;
            }
            // completed is set before the finished check, so a result that arrives after the
            // loader finished still marks this callback as done.
            super.completed = true;
            if (NativeExpressVideoLoader.this.finished) {
                destroyAds(list);
                return;
            }
            // Results of other indexes are only stored here; they are kept until onAdsLoaded picks
            // the selected list and destroys the rest.
            NativeExpressVideoLoader.this.loadedAds.put(super.index, list);
            if (loadResultInfo != null) {
                loadResultInfo.status = AdResult.Status.SUCCESS;
                NativeExpressVideoLoader.this.loadResults.put(super.index, loadResultInfo);
            }
            // Only the selected index dispatches the loaded signal right away.
            if (super.index == NativeExpressVideoLoader.this.selectedIndex) {
                dispatchLoaded();
            }
        }

        public final void destroyAds(List<NativeExpressVideoAd> adList) {
            // A null or empty list is ignored.
            if (adList != null && !adList.isEmpty()) {
                for (NativeExpressVideoAd ad : adList) {
                    ad.destroy();
                }
            }
        }
    }
}
