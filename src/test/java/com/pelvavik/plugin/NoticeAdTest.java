package com.pelvavik.plugin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;

import standin.StandInAdSource;

public class NoticeAdTest extends PluginTestBase {

    private final Recorder recorder = new Recorder();
    private NoticeAdAdapter adapter;

    private NoticeAdAdapter.NativeRenderTask render(JSONObject campaign) throws Exception {
        StandInAdSource.campaigns.put("n1", campaign);
        AdData adData = source("n1");
        adData.template = "<div id='ad'></div>";
        adData.timeout = 1000;
        slot("notice", adData);
        adapter = (NoticeAdAdapter) getAd("notice", recorder.as(NoticeAdCallback.class));
        await(() -> adapter.noticeAd != null);
        return (NoticeAdAdapter.NativeRenderTask) adapter.noticeAd;
    }

    private static String page(NoticeAdAdapter.NativeRenderTask task) {
        return shadowOf(task.webView).getLastLoadDataWithBaseURL().data;
    }

    private static WebViewClient client(NoticeAdAdapter.NativeRenderTask task) {
        return shadowOf(task.webView).getWebViewClient();
    }

    @Test
    public void renderedNoticeIsReadyAndATapTakesItOffTheScreen() throws Exception {
        NoticeAdAdapter.NativeRenderTask task = render(new JSONObject().put("title", "Hello"));
        SizedAdContainer container = (SizedAdContainer) task.container;
        assertEquals(asList(375, 90, container), asList(container.contentWidth, container.contentHeight, task.webView.getParent()));

        client(task).onPageFinished(task.webView, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(asList("onAdShow", "onAdReady"), recorder.calls);
        View view = ((RenderedNoticeAd) recorder.argsOf("onAdReady")[0]).getInteractionAdapter().getView();
        FrameLayout screen = new FrameLayout(activity);
        screen.addView(view);

        task.webView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(asList("onAdShow", "onAdReady", "onAdClicked"), recorder.calls);
        assertNull(view.getParent());

        adapter.destroy();
        assertEquals(0, task.container.getChildCount());
        assertTrue(shadowOf(task.webView).wasDestroyCalled());
    }

    @Test
    public void loadErrorTimeOutAndNoFillReachOnError() throws Exception {
        NoticeAdAdapter.NativeRenderTask failed = render(new JSONObject());
        client(failed).onReceivedError(failed.webView, -2, "host lookup", "http://ad");
        client(failed).onPageFinished(failed.webView, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(asList("onAdShow", "onError"), recorder.calls);
        assertArrayEquals(new Object[]{1, -3, "render error"}, recorder.argsOf("onError"));

        render(new JSONObject());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertArrayEquals(new Object[]{1, -2, "time out"}, recorder.argsOf("onError"));

        StandInAdSource.campaigns.clear();
        getAd("notice", recorder.as(NoticeAdCallback.class));
        settle();
        assertArrayEquals(new Object[]{StandInAdSource.NO_FILL, 1, "no fill"}, recorder.argsOf("onError"));
    }

    @Test
    public void pageIsTheAdsOwnSnippetElseTheTemplateWithEscapedData() throws Exception {
        NoticeAdAdapter.NativeRenderTask own = render(new JSONObject().put("html", "<p>own</p>"));
        assertEquals("<p>own</p>", page(own));
        client(own).shouldOverrideUrlLoading(own.webView, "http://landing");
        assertEquals("onAdClicked", recorder.calls.get(recorder.calls.size() - 1));

        NoticeAdAdapter.NativeRenderTask template = render(new JSONObject().put("title", "It's \\ <b>\n").put("imageUrls", new org.json.JSONArray(asList("a", "b"))));
        assertEquals("<script>window.nativeAd={title:'It\\'s \\\\ \\x3cb>\\n',desc:null,imageUrls:['a','b'],imageUrl:'a',"
                + "iconUrl:null,iconUrls:[null],width:0,height:0}</script><div id='ad'></div>", page(template));
    }

    @Test
    public void multiAdProgressReachesItsProgressReceivers() {
        MultiAdBase<NoticeAdCallback, Object> multi = new MultiAdBase<NoticeAdCallback, Object>(activity, new AdData(), null) {
            public void refresh() {
            }

            public void destroy() {
            }

            public int getAdType() {
                return 0;
            }
        };
        int[] progress = {0};
        multi.items.add("plain item");
        multi.items.add((ProgressReceiver) value -> progress[0] = value);
        multi.notifyProgress(42);
        assertEquals(42, progress[0]);
        assertTrue(multi.hasAvailableAd());
    }
}
