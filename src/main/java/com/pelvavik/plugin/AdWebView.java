/*
 * WebView for rendered ad content. It reports render success or failure to a RenderListener, and
 * it can turn either a touch release or any link navigation into an ad click, depending on
 * clickCallbackType.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdWebView extends WebView {

    public RenderListener renderListener;
    /**
     * Type 1 counts each touch release as a click, type 2 counts each link navigation as a click,
     * and any other value reports no clicks.
     */
    public int clickCallbackType;
    /**
     * onPageFinished still fires after a load error, so this flag keeps a failed page from also
     * being reported as a success.
     */
    public boolean renderFailed;

    public AdWebView(Context context) {
        super(context);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!renderFailed && renderListener != null) {
                    renderListener.onRenderSuccess();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                renderFailed = true;
                if (renderListener != null) {
                    renderListener.onRenderFail();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (clickCallbackType == 2) {
                    notifyClick();
                }
                // Returning true stops the WebView from ever following links itself, whatever the
                // click type.
                return true;
            }
        });
    }

    public void setRenderListener(RenderListener renderListener) {
        this.renderListener = renderListener;
    }

    public void setClickCallbackType(int clickCallbackType) {
        this.clickCallbackType = clickCallbackType;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickCallbackType == 1 && event.getAction() == MotionEvent.ACTION_UP) {
            notifyClick();
        }
        // The event is always passed on, so scrolling and other touch handling still work after a
        // click is reported.
        return super.onTouchEvent(event);
    }

    private void notifyClick() {
        // Clicks are delivered only when the render listener also implements WebViewCallback;
        // otherwise they are dropped.
        if (renderListener instanceof WebViewCallback) {
            ((WebViewCallback) renderListener).onAdClicked();
        }
    }

    public interface RenderListener {
        void onRenderSuccess();

        void onRenderFail();
    }
}
