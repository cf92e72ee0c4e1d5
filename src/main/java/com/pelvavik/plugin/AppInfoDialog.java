/*
 * Dialog that shows an app's icon, name, version and developer, with download and give-up buttons
 * plus privacy, detail and optional description links. Callers set confirmListener,
 * downloadChecker and appInfo before use. The actionTaken flag keeps a dismissal from reporting a
 * cancel after a button already reported a choice, and a dismissal with no button press counts as
 * a cancel. Privacy and detail clicks first offer their text to the downloader's interceptor when
 * a checker is set, and open a page only if it declines.
 */
package com.pelvavik.plugin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 软件信息
 */
public class AppInfoDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * View fields are bound once in the constructor by looking up resource names.
     */
    public final ImageView appIcon;
    public final TextView appNameView;
    public final TextView versionView;
    public final TextView developerView;
    public final TextView detailView;
    public final TextView privacyView;
    public final View downloadView;
    public final View giveUpView;
    /**
     * Stays null when the layout has no tv_app_desc_url view.
     */
    public TextView descUrlView;

    public ActionCallback confirmListener;
    public AppInfo appInfo;
    public DownloadChecker downloadChecker;
    /**
     * Set once the listener has been told of a choice, so onDismiss does not send a second
     * onCancel.
     */
    public boolean actionTaken = false;
    public AppInfoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        // The layout and view ids are resolved by name at runtime through AdDataConverter.
        setContentView(AdDataConverter.getLayoutId(context, "adx_downloader_dialog_appinfo"));
        appIcon = (ImageView) findViewById(AdDataConverter.getViewId("iv_app_icon"));
        appNameView = (TextView) findViewById(AdDataConverter.getViewId("tv_app_name"));
        versionView = (TextView) findViewById(AdDataConverter.getViewId("tv_app_version"));
        developerView = (TextView) findViewById(AdDataConverter.getViewId("tv_app_developer"));
        detailView = (TextView) findViewById(AdDataConverter.getViewId("tv_app_detail"));
        privacyView = (TextView) findViewById(AdDataConverter.getViewId("tv_app_privacy"));
        downloadView = findViewById(AdDataConverter.getViewId("ll_download"));
        giveUpView = findViewById(AdDataConverter.getViewId("tv_give_up"));
        // An id of zero or below, or a lookup exception, leaves descUrlView null, so it gets no
        // click listener.
        try {
            int rid = AdDataConverter.getViewId("tv_app_desc_url");
            if (rid > 0) {
                descUrlView = (TextView) findViewById(rid);
            }
        } catch (Exception ignore) {
        }

        downloadView.setOnClickListener(this);
        giveUpView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        detailView.setOnClickListener(this);
        if (null != descUrlView) {
            descUrlView.setOnClickListener(this);
        }
        // Back press and outside touch dismiss the dialog, which reaches onDismiss and is reported
        // as a cancel.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setOnDismissListener(this);
    }

    /**
     * appInfo must be non-null because its fields are read directly. Null name or icon fields
     * become the text "null" through String.valueOf, and version and developer do the same through
     * string concatenation. Returns this for chaining.
     */
    public AppInfoDialog setAppInfo(final AppInfo appInfo) {
        this.appInfo = appInfo;

        ImageLoader imageLoader = new ImageLoader();
        imageLoader.url = String.valueOf(this.appInfo.iconUrl);
        imageLoader.into(appIcon);

        appNameView.setText(String.valueOf(this.appInfo.appName));
        versionView.setText("" + appInfo.version);
        developerView.setText("" + appInfo.developer);

        return this;
    }


    @Override
    public void onClick(View v) {
        // Buttons set actionTaken only when a listener exists; without one the dialog just closes.
        if (v == downloadView) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
                actionTaken = true;
            }
            // dismiss() comes after actionTaken is set, so onDismiss sees the flag and stays
            // silent.
            dismiss();
        } else if (v == giveUpView) {
            if (confirmListener != null) {
                confirmListener.onCancel();
                actionTaken = true;
            }
            dismiss();
        } else if (v == privacyView) {
            // A missing appInfo or an empty privacy URL makes the click do nothing.
            if (null == appInfo || TextUtils.isEmpty(appInfo.privacyUrl)) {
                return;
            }
            if (downloadChecker != null) {
                String privacy = appInfo.privacyUrl;
                // The checker is cast to DefaultDownloadChecker to reach its downloader's
                // interceptor; true from the interceptor means it handled the URL and the dialog
                // opens nothing.
                AdDownloader.UrlInterceptor interceptor = ((DefaultDownloadChecker) downloadChecker).downloader.urlInterceptor;
                if (interceptor != null && interceptor.interceptPrivacy(privacy)) {
                    return;
                }
            }
            SdkCore.openWebPage(getContext(), null, appInfo.privacyUrl);
        } else if (v == detailView) {
            if (null == appInfo || (TextUtils.isEmpty(appInfo.detailUrl) &&
                    TextUtils.isEmpty(appInfo.detailContent))) {
                return;
            }
            if (downloadChecker != null) {
                // detailUrl is preferred; when it is empty, the raw detailContent is offered
                // instead. For example, detailUrl "" with detailContent "text" calls
                // interceptDetail("text"), then openDetailContent if that returns false.
                String url = TextUtils.isEmpty(appInfo.detailUrl) ? appInfo.detailContent : appInfo.detailUrl;
                AdDownloader.UrlInterceptor interceptor = ((DefaultDownloadChecker) downloadChecker).downloader.urlInterceptor;
                if (interceptor != null && interceptor.interceptDetail(url)) {
                    return;
                }
            }
            if (!TextUtils.isEmpty(appInfo.detailUrl)) {
                SdkCore.openWebPage(getContext(), null, appInfo.detailUrl);
            } else {
                SdkCore.openDetailContent(getContext(), appInfo.detailContent);
            }
        } else if (v == descUrlView) {
            // The description link is not passed through the interceptor.
            if (null == appInfo || TextUtils.isEmpty(appInfo.descUrl)) {
                return;
            }
            SdkCore.openWebPage(getContext(), null, appInfo.descUrl);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, including those that follow a button click, so the flag check
        // prevents a double report.
        if (actionTaken)
            return;
        if (confirmListener != null) {
            confirmListener.onCancel();
            actionTaken = true;
        }
    }
}
