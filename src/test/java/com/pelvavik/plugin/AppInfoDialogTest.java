/*
 * Robolectric tests for AppInfoDialog. One checks that the app's name, version and developer are
 * shown, that the icon is fetched once, and that download, give-up and dismiss each call back
 * once. The other clicks the privacy, detail and description links with and without a download
 * checker and with empty fields. Each dialog(...) call builds a new dialog that shares one
 * Recorder, so recorder.calls collects callbacks from several dialogs in order. Opened links are
 * read from the shadow application's queue of started activities.
 */
package com.pelvavik.plugin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class AppInfoDialogTest extends PluginTestBase {

    private final Recorder recorder = new Recorder();

    /**
     * Sets the global AppContext.context, then builds and shows a new dialog whose confirm
     * listener is the shared recorder.
     */
    private AppInfoDialog dialog(AppInfo appInfo) {
        AppContext.context = activity.getApplicationContext();
        AppInfoDialog dialog = new AppInfoDialog(activity, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.confirmListener = recorder.as(ActionCallback.class);
        dialog.setAppInfo(appInfo);
        dialog.show();
        return dialog;
    }

    /**
     * Takes the next started activity off the queue, so each call uses up one opened link; null
     * means nothing was started since the last call.
     */
    private static String opened() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void dialogShowsTheAppAndCallsBackOnce() throws Exception {
        AppInfo appInfo = new AppInfo();
        appInfo.appName = "Puzzle";
        appInfo.version = "1.2";
        appInfo.developer = "Studio";
        appInfo.iconUrl = serve("/icon.png", new byte[]{1});
        AppInfoDialog dialog = dialog(appInfo);
        assertEquals("Puzzle 1.2 Studio", dialog.appNameView.getText() + " " + dialog.versionView.getText() + " " + dialog.developerView.getText());
        // The icon loads in the background, so the test waits for the server hit and then expects
        // exactly one.
        await(() -> hits.get() == 1);
        assertEquals(1, hits.get());

        // Three dialogs: the first's download click confirms, the second's give-up cancels, and
        // dismissing the third cancels too, which gives the order asserted below.
        dialog.downloadView.performClick();
        dialog(appInfo).giveUpView.performClick();
        dialog(appInfo).dismiss();
        settle();
        assertEquals(asList("onConfirm", "onCancel", "onCancel"), recorder.calls);
    }

    @Test
    public void linksOpenUnlessInterceptedOrEmpty() {
        AppInfo appInfo = new AppInfo();
        appInfo.privacyUrl = "http://privacy";
        appInfo.detailUrl = "http://detail";
        appInfo.descUrl = "http://desc";
        AppInfoDialog dialog = dialog(appInfo);
        dialog.privacyView.performClick();
        assertEquals("http://privacy", opened());
        dialog.detailView.performClick();
        assertEquals("http://detail", opened());
        dialog.descUrlView.performClick();
        assertEquals("http://desc", opened());

        // With the interceptor installed but the recorder's answer not yet true, links still open;
        // once the answer is true, the privacy and detail clicks are intercepted and nothing is
        // started.
        DefaultDownloadChecker checker = new DefaultDownloadChecker();
        checker.downloader = new AdDownloader();
        checker.downloader.urlInterceptor = recorder.as(AdDownloader.UrlInterceptor.class);
        dialog.downloadChecker = checker;
        dialog.privacyView.performClick();
        assertEquals("http://privacy", opened());
        recorder.answer = true;
        dialog.privacyView.performClick();
        dialog.detailView.performClick();
        assertNull(opened());

        // Without URLs, the privacy and description clicks open nothing, while the detail click
        // falls back to showing detailContent in an alert dialog.
        AppInfo empty = new AppInfo();
        empty.detailContent = "Reads the camera.";
        AppInfoDialog plain = dialog(empty);
        plain.privacyView.performClick();
        plain.descUrlView.performClick();
        assertNull(opened());
        plain.detailView.performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
