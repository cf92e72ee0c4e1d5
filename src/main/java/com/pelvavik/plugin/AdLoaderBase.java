/*
 * Runs a waterfall over a slot's sources. All sources start loading at once, each with its own
 * LoadCallback and optional timeout, but the result belongs to the lowest index that has not
 * failed. Shared state is keyed by source index and reset on every load. A request id lets
 * callbacks from an older load be ignored.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.pelvavik.fusionsdk.ads.CommonListener;

import java.util.List;

/** A waterfall: the lowest index that has not failed is selected. */
public abstract class AdLoaderBase<T, L extends CommonListener> {

    public final Activity context;
    public final L adListener;
    /**
     * Incremented on each load, so a callback whose requestId differs belongs to an earlier load.
     */
    public int currentRequestId;
    /**
     * Index of the source the waterfall is waiting on; it only moves forward past failed indexes.
     */
    public int selectedIndex;
    /**
     * Set once a result has gone out, either loaded or an error, and it blocks any later dispatch
     * for this load.
     */
    public boolean finished;
    public int sourceCount;
    public final SparseBooleanArray failed = new SparseBooleanArray();
    public final SparseArray<List<T>> loadedAds = new SparseArray<>();
    public final SparseArray<AdRequestResult> loadResults = new SparseArray<>();

    public AdLoaderBase(Activity activity, L listener) {
        this.context = activity;
        this.adListener = listener;
    }

    public abstract LoadCallback createCallback(int requestId, int index, AdData adData);

    /**
     * Resets all per-load state before creating callbacks, because late callbacks from a previous
     * load would otherwise see stale failures or ads.
     */
    public void load(List<AdData> sources) {
        int requestId = ++currentRequestId;
        selectedIndex = 0;
        finished = false;
        sourceCount = sources.size();
        failed.clear();
        loadedAds.clear();
        loadResults.clear();
        for (int i = 0; i < sourceCount; i++) {
            AdData adData = sources.get(i);
            final LoadCallback callback = createCallback(requestId, i, adData);
            // The timeout Runnable feeds the normal error path, so a source that times out is
            // handled the same as a source that reports a failure.
            if (adData.timeout > 0) {
                callback.timeoutHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.dispatchError(ErrorCode.LOAD_TIMEOUT.code, 0, ErrorCode.LOAD_TIMEOUT.message);
                    }
                }, adData.timeout);
            }
            // A missing source has already been reported through the callback's onError inside
            // AdManager, so the loop just moves on to the next source.
            AdSource source = AdManager.getInstance().getSource(adData, callback);
            if (source != null) {
                source.loadVideoAds(context, adData, callback);
            }
        }
    }

    /**
     * Sends the failure code as the event and the message as the info value.
     */
    public void reportFailure(Context context, AdData adData, String code, String msg) {
        AdEventReporter.post(code, adData, msg);
    }

    /**
     * Per-source callback that ties one source's result to its request id and index within the
     * waterfall.
     */
    public abstract class LoadCallback implements AdLoadListener {
        public final int requestId;
        public final int index;
        public final AdData adData;
        public final Handler timeoutHandler = new Handler(Looper.getMainLooper());
        /**
         * Keeps a second error from one source, such as a timeout after a real failure, from being
         * counted twice.
         */
        public boolean completed;

        public LoadCallback(int requestId, int index, AdData adData) {
            this.requestId = requestId;
            this.index = index;
            this.adData = adData;
        }

        /**
         * Ensures onAdsLoaded runs at most once per load, whichever path triggers it.
         */
        public void dispatchLoaded() {
            if (finished) {
                return;
            }
            finished = true;
            onAdsLoaded();
        }

        public void dispatchError(int code, int subCode, String msg) {
            // Cancels this source's pending timeout first, so the timeout cannot fire after the
            // error has been handled.
            timeoutHandler.removeCallbacksAndMessages(null);
            if (requestId != currentRequestId || completed || finished) {
                return;
            }
            completed = true;
            failed.put(index, true);
            // A failure below or above the selected index is only recorded; the waterfall keeps
            // waiting on a lower index that is still pending.
            if (index != selectedIndex) {
                return;
            }
            // For example, with 3 sources, if index 1 fails first and then index 0 fails,
            // selectedIndex goes from 0 past 1 and stops at 2.
            while (selectedIndex < sourceCount && failed.get(selectedIndex)) {
                selectedIndex++;
            }
            // Every source has failed, so the listener receives the error of the last source to
            // fail.
            if (selectedIndex == sourceCount) {
                finished = true;
                if (adListener != null) {
                    adListener.onError(code, subCode, msg);
                }
            } else if (loadedAds.get(selectedIndex) != null) {
                // The next candidate already has ads, so success is dispatched at once and no
                // further callback is needed.
                dispatchLoaded();
            }
        }
    }
}
