/*
 * Notice ad built from a native ad. The NativeAdLoader made in the constructor loads on refresh(),
 * and the first ad returned is rendered as HTML in an AdWebView sized from the slot. Rendering
 * posts a timeout on the main looper. Render success, render failure, a build exception and the
 * timeout each report to the listener, and all but the timeout cancel the timer. Native clicks and
 * shows go straight to the listener, while clicks inside the rendered page also detach the
 * matching view kept in AdManager.adRefs.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.webkit.WebView;

import com.pelvavik.fusionsdk.ads.nativ.NativeAd;
import com.pelvavik.fusionsdk.ads.notice.NoticeAd;

import java.lang.ref.WeakReference;
import java.util.List;

public class NoticeAdAdapter extends NoticeAdBase implements NativeLoadListener {

    public final NativeAdLoader loader;
    /**
     * Replaced on every non-empty load, so destroy() only tears down the most recent render.
     */
    public NoticeAd noticeAd;

    public NoticeAdAdapter(Activity activity, AdData slot, NoticeAdCallback listener) {
        super(activity, slot, listener);
        // This adapter is the loader's listener, so the callbacks below receive its results.
        this.loader = new NativeAdLoader(activity, this.adData, this);
        if (!TextUtils.isEmpty(adData.getTag())) {
            AppContext.register(adData.getTag(), true);
        }
    }

    @Override
    public void onNativeAdLoaded(AdSource adSource, List<NativeAd> list) {
        // An empty result is dropped without reporting an error to the listener.
        if (list == null || list.isEmpty())
            return;
        // Only the first native ad is used; the timeout comes from the slot.
        NativeRenderTask task = new NativeRenderTask(list.get(0), adData.timeout);
        // Assigned before render() so destroy() can reach it even if rendering fails.
        noticeAd = task;

        task.render();
    }

    @Override
    public void destroy() {
        if (noticeAd != null) {
            noticeAd.destroy();
        }
    }

    @Override
    public void onAdClicked(NativeAd nativeAd) {
        if (this.listener != null) {
            this.listener.onAdClicked();
        }
    }

    @Override
    public void onAdShow(NativeAd nativeAd) {
        if (this.listener != null) {
            this.listener.onAdShow();
        }
    }

    @Override
    public void onError(int code, int subCode, String msg) {
        if (this.listener != null) {
            this.listener.onError(code, subCode, msg);
        }
    }

    @Override
    public void refresh() {
        loader.load();
    }

    @Override
    public int getAdType() {
        return 1;
    }

    /**
     * One render attempt for a single native ad. It is handed to the listener as the ready ad, and
     * it is also the timeout Runnable posted to the handler.
     */
    public class NativeRenderTask implements Runnable, RenderedNoticeAd, AdWebView.RenderListener, WebViewCallback {
        public final NativeAd nativeAd;
        public final long timeoutMs;
        /**
         * Bound to the main looper, so the timeout run() executes on the main thread.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());
        public AdContainer container;
        public AdWebView webView;
        public InteractionAdapter interactionAdapter;

        public NativeRenderTask(NativeAd nativeAd, long timeoutMs) {
            this.nativeAd = nativeAd;
            this.timeoutMs = timeoutMs;
        }

        /**
         * A timeoutMs of zero or less posts no timeout, so only the render callbacks or a build
         * exception report a result.
         */
        private void render() {
            // 超时未渲染完成时由 run() 回调错误
            if (timeoutMs > 0 && handler != null)
                handler.postDelayed(this, timeoutMs);
            try {
                int w = adData.width;
                int h = adData.height;
                // If either dimension is zero, both fall back; for example 320 by 0 becomes 375 by
                // 90, not 320 by 90.
                if (w == 0 || h == 0) {
                    w = 375;
                    h = 90;
                }

                final SizedAdContainer container = new SizedAdContainer(context);
                container.contentWidth = w;
                container.contentHeight = h;
                this.container = container;

                this.webView = new AdWebView(context);
                this.webView.setRenderListener(this);
                container.addView(webView);

                // A non-empty snippet from the ad is loaded as is with click callback type 2.
                // Otherwise a window.nativeAd script built from the ad's fields is prefixed to the
                // slot template, with type 1.
                String htmlSnippet = nativeAd.getHtmlSnippet();
                if (htmlSnippet != null && htmlSnippet.length() > 0) {
                    webView.setClickCallbackType(2);
                } else {
                    webView.setClickCallbackType(1);

                    htmlSnippet = buildHtmlSnippet() + adData.template;
                }
                webView.loadDataWithBaseURL(null, htmlSnippet, "text/html", "UTF-8", null);
                webView.setBackgroundColor(Color.TRANSPARENT);
                nativeAd.registerViewForInteraction(container, webView);
            } catch (Exception e) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                if (NoticeAdAdapter.this.listener != null) {
                    NoticeAdAdapter.this.listener.onError(1, -1, "build error");
                }
            }
        }

        @Override
        public AdData getAdSlot() {
            return adData;
        }

        /**
         * Errors are swallowed; if container was never set, its null reference throws first and
         * the web view steps are skipped.
         */
        @Override
        public void destroy() {
            try {
                handler.removeCallbacksAndMessages(null);
                container.removeAllViews();
                webView.removeAllViews();
                webView.clearHistory();
                webView.destroy();
            } catch (Exception ignore) {
            }
        }

        @Override
        public InteractionAdapter getInteractionAdapter() {
            // Created on first request and reused after that.
            if (interactionAdapter == null) {
                interactionAdapter = new DefaultInteractionAdapter(context, adData, container);
            }
            return interactionAdapter;
        }

        @Override
        public void onAdClicked() {
            if (container != null) {
                container.performAdClick();
            }
            // Runs only if getInteractionAdapter was called earlier. It looks up the weak
            // reference for the adapter's id in AdManager.adRefs, cancels any animation on its
            // view, detaches the view from its parent, then drops the entry.
            if (interactionAdapter != null) {
                AdManager manager = AdManager.getInstance();
                long id = interactionAdapter.getId();
                try {
                    if (manager.adRefs.get(id) != null) {
                        WeakReference<InteractionAdapter> reference = manager.adRefs.get(id);
                        if (reference != null && reference.get() != null) {
                            View view = reference.get().getView();
                            if (view != null && view.getAnimation() != null) {
                                view.getAnimation().cancel();
                            }
                            AdDataConverter.removeFromParent(view);
                        }
                        LongSparseArray<WeakReference<InteractionAdapter>> refs = manager.adRefs;
                        // Rechecks the entry before removal.
                        if (refs != null && refs.get(id) != null) {
                            manager.adRefs.remove(id);
                        }
                    }
                } catch (Exception ignore) {
                }
            }
        }

        /**
         * Page, URL and progress events from the web view produce no action.
         */
        @Override
        public void onPageStarted(WebView view, String url) {
        }

        @Override
        public void onLoadUrl(String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onProgressChanged(int progress) {
        }

        @Override
        public void onUrlChanged(String url) {
        }

        /**
         * The timeout is cancelled before this task is passed to the listener as the ready ad.
         */
        @Override
        public void onRenderSuccess() {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (NoticeAdAdapter.this.listener != null) {
                NoticeAdAdapter.this.listener.onAdReady(this);
            }
        }

        @Override
        public void onRenderFail() {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (NoticeAdAdapter.this.listener != null) {
                NoticeAdAdapter.this.listener.onError(1, -3, "render error");
            }
        }

        /**
         * Runs after timeoutMs unless success, failure or a build error cancelled it first.
         */
        @Override
        public void run() {
            if (NoticeAdAdapter.this.listener != null) {
                NoticeAdAdapter.this.listener.onError(1, -2, "time out");
            }
        }

        /**
         * Builds a script that defines window.nativeAd as a JavaScript object literal. Image URLs
         * ["a","b"] become ['a','b'], and a null or empty list becomes []. A null field is written
         * as the bare null, and iconUrls wraps the single icon URL in an array.
         */
        public final String buildHtmlSnippet() {
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            int size;
            if (nativeAd.getImageUrls() != null && (size = nativeAd.getImageUrls().size()) > 0) {
                for (int i = 0; i < size; i++) {
                    builder.append(escapeJs(nativeAd.getImageUrls().get(i)));
                    if (i != size - 1) {
                        builder.append(",");
                    }
                }
            }
            builder.append("]");

            String iconUrls = "[" + escapeJs(nativeAd.getIconUrl()) + "]";
            return "<script>window.nativeAd={" +
                    "title:" + escapeJs(nativeAd.getTitle()) + "," +
                    "desc:" + escapeJs(nativeAd.getDesc()) + "," +
                    "imageUrls:" + builder.toString() + "," +
                    "imageUrl:" + escapeJs(nativeAd.getImageUrl()) + "," +
                    "iconUrl:" + escapeJs(nativeAd.getIconUrl()) + ",iconUrls:" + iconUrls + "," +
                    "width:" + nativeAd.getWidth() + "," +
                    "height:" + nativeAd.getHeight() +
                    "}" +
                    "</script>";
        }

        // 转义后放入单引号 JS 字符串（null 仍为 null），避免广告文案破坏脚本
        private String escapeJs(String value) {
            if (value == null) {
                return "null";
            }
            // Backslashes are escaped first so the escapes added by the later replacements are not
            // doubled. For example a'b<c becomes 'a\'b\x3cc', so ad text cannot close the script
            // tag.
            return "'" + value.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3c")
                    .replace("\n", "\\n").replace("\r", "\\r") + "'";
        }
    }
}
