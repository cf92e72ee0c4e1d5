/*
 * Callbacks for a WebView's page start and finish, loaded and changed URLs, load progress and ad
 * clicks.
 */
package com.pelvavik.plugin;

import android.webkit.WebView;

public interface WebViewCallback {
    void onPageStarted(WebView view, String url);

    void onLoadUrl(String url);

    void onPageFinished(WebView view, String url);

    void onProgressChanged(int progress);

    void onUrlChanged(String url);

    void onAdClicked();
}
