/*
 * Robolectric tests for the plugin core. They cover privacy answers from AdSdkController and
 * PrivacyConfigImpl, slot info parsing, the disk file cache and DiskLruCache eviction, the encoded
 * verification POST and its headers, the installed round-rect painter, event reports, error
 * mapping and CustomAdView attributes. The tests share mutable static state in SdkCore and
 * AppContext, so each one sets what it reads. Server hits and received events are counted by the
 * base class's local server.
 */
package com.pelvavik.plugin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoreTest extends PluginTestBase {

    /**
     * Puts each answer of both objects in one fixed-order list: IMEI, OAID, MAC and location pairs
     * (controller first), then the app-list answer, the controller's four switch answers, the
     * config's four, and the write-external answer. Locations become 'lat,lon' strings or null, so
     * the location pair sits at positions 6 and 7.
     */
    private static List<Object> answers(AdSdkController c, PrivacyConfigImpl p) {
        return asList(c.getDevImei(), p.getDevImei(), c.getDevOaid(), p.getDevOaid(), c.getMacAddress(), p.getMacAddress(),
                c.getTTLocation() == null ? null : c.getTTLocation().getLatitude() + "," + c.getTTLocation().getLongitude(),
                p.getTTLocation() == null ? null : p.getTTLocation().getLatitude() + "," + p.getTTLocation().getLongitude(),
                c.alist(), c.isCanUseAndroidId(), c.isCanUseLocation(), c.isCanUsePhoneState(), c.isCanUseWifiState(),
                p.isCanUseAndroidId(), p.isCanUseLocation(), p.isCanUsePhoneState(), p.isCanUseWifiState(), c.isCanUseWriteExternal());
    }

    /**
     * Chained assignment sets all five privacy switches to the same value.
     */
    private static void allow(boolean on) {
        SdkCore.allowAppList = SdkCore.allowAndroidId = SdkCore.allowLocation = SdkCore.allowPhoneState = SdkCore.allowWifiState = on;
    }

    @Test
    public void privacyAnswersFollowSwitchesAndDevice() {
        // Gives the shadow telephony, Wi-Fi and location services known values; GPS is enabled but
        // has no fix yet, so both location answers start out null.
        Context app = AppContext.context = activity.getApplicationContext();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("8612");
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setMacAddress("02:00:00:aa:bb:cc");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SdkCore.oaid = "oaid-1";
        AdSdkController controller = new AdSdkController();
        PrivacyConfigImpl config = new PrivacyConfigImpl();
        // With every switch on, device values pass through unchanged and all switch answers are
        // true, while the write-external answer stays false.
        allow(true);
        assertEquals(asList("8612", "8612", "oaid-1", "oaid-1", "02:00:00:aa:bb:cc", "02:00:00:aa:bb:cc", null, null,
                true, true, true, true, true, true, true, true, true, false), answers(controller, config));

        // A fix at latitude -33.5 still gives null from both objects, but once it moves to 30.5
        // both report '30.5,18.5'; the location is read again on each call.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-33.5);
        location.setLongitude(18.5);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        assertEquals(asList(null, null), answers(controller, config).subList(6, 8));
        location.setLatitude(30.5);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        assertEquals(asList("30.5,18.5", "30.5,18.5"), answers(controller, config).subList(6, 8));

        // With all switches off, IMEI, MAC and location are hidden and every switch answer is
        // false, but the OAID is still returned because getOaid is not gated.
        allow(false);
        assertEquals(asList(null, null, "oaid-1", "oaid-1", null, null, null, null,
                false, false, false, false, false, false, false, false, false, false), answers(controller, config));
    }

    @Test
    public void slotInfoParsesItemsById() throws Exception {
        // org.json accepts the unquoted keys and single quotes. Items are keyed by their id, and
        // getFirstItem is expected to return 'one', the entry without an id, not the first entry
        // in the array.
        JSONObject json = new JSONObject("{adType:2,title:'T',subtitle:'S',imageUrl:'i',items:[{id:7,title:'seven'},{title:'one'}]}");
        AdSlotInfo info = AdSlotInfo.fromJson(json);
        assertEquals(asList("T", "S", "i", 2), asList(info.title, info.subtitle, info.imageUrl, info.adType));
        assertEquals("seven", info.items.get(7).title);
        assertEquals("one", info.getFirstItem().title);
        // Once title is removed, fromJson returns null instead of a partial object.
        json.remove("title");
        assertNull(AdSlotInfo.fromJson(json));
    }

    @Test
    public void cachedFileIsDownloadedOnce() throws Exception {
        // The first call downloads and stores the bytes; the second returns the same File without
        // another request, so the server sees one hit. An unreachable URL gives null rather than
        // an exception.
        String url = serve("/icon.png", new byte[]{9, 8, 7});
        File first = DiskCacheHelper.getCachedFile(activity, url);
        assertArrayEquals(new byte[]{9, 8, 7}, Files.readAllBytes(first.toPath()));
        assertEquals(first, DiskCacheHelper.getCachedFile(activity, url));
        assertEquals(1, hits.get());
        assertNull(DiskCacheHelper.getCachedFile(activity, "http://127.0.0.1:1/unreachable.png"));
    }

    @Test
    public void postRequestIsEncodedWithItsHeaders() throws Exception {
        Map<String, String> got = new HashMap<>();
        // The handler reads the body as a single Base64 token (Scanner.next stops at whitespace);
        // applying CryptoUtils.encode with CryptoUtils.key to the decoded bytes must give back the
        // plain summary. It also records the flag header and the custom header for the assertions
        // below.
        server.server.createContext("/echo", exchange -> {
            byte[] body = CryptoUtils.encode(CryptoUtils.key, Base64.getDecoder().decode(new java.util.Scanner(exchange.getRequestBody()).next()));
            got.put("body", new String(body, "UTF-8"));
            got.put("flag", exchange.getRequestHeaders().getFirst(ProtocolKeys.flagHeader));
            got.put("custom", exchange.getRequestHeaders().getFirst("X-Custom"));
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("pong".getBytes());
            exchange.close();
        });
        AdData adData = source("s1");
        // RewardVerifyRequest.getUrl reads verifyUrl when the request is built, so it is pointed
        // at the echo context first.
        SdkCore.verifyUrl = server.url("/echo");
        RewardVerifyRequest request = new RewardVerifyRequest(activity, 3000, adData, Collections.<String, Object>singletonMap("X-Custom", "c"));

        // The builder's two arguments become the connect and read timeouts, 3000 and 4000 ms; the
        // read timeout shows that the request's own timeout of 3000 is not used here.
        HttpRequest http = new PostRequestBuilder(3000, 4000).buildPostRequest(request);
        assertEquals("pong", http.body());
        assertEquals(asList(3000, 4000), asList(http.getConnection().getConnectTimeout(), http.getConnection().getReadTimeout()));
        // The body must equal the summary, the flag header is expected to be '1', and the caller's
        // header passes through unchanged.
        assertEquals(asList(AdDataConverter.toSummary(adData), "1", "c"), asList(got.get("body"), got.get("flag"), got.get("custom")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void installedPainterDrawsRoundRects() {
        // Native graphics mode makes the canvas really draw pixels. With a 12 px radius on a 40x40
        // rect, the centre and the middle of the top edge are painted, but the corner pixel (0,0)
        // lies outside the rounded arc and stays transparent.
        new RoundRectPainterInstaller().installPainter();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        RoundCornerHelper.painter.drawRoundRect(new Canvas(bitmap), new RectF(0, 0, 40, 40), 12, paint);
        assertEquals(asList(Color.RED, Color.RED, Color.TRANSPARENT), asList(bitmap.getPixel(20, 20), bitmap.getPixel(20, 0), bitmap.getPixel(0, 0)));
    }

    @Test
    public void reportsReachTheServerOnlyWithAReportUrl() throws Exception {
        // The report reaches the server in the background; the event carries code 2000, the info
        // string, and a summary JSON whose slotId is s1.
        AdEventReporter.reportShow(activity, source("s1"), "ad-info", null, null);
        await(() -> server.events.size() == 1);
        JSONObject show = server.events.get(0);
        assertEquals(asList(2000, "ad-info"), asList(show.get(ProtocolKeys.eventKey), show.get(ProtocolKeys.infoKey)));
        assertEquals("s1", new JSONObject(show.getString(ProtocolKeys.summaryKey)).get(JsonKeys.slotIdKey));

        // With reportUrl cleared, the next report is dropped, and after settling the server still
        // holds only the earlier event.
        SdkCore.reportUrl = null;
        AdEventReporter.reportEvent(activity, 1, source("s1"));
        settle();
        assertEquals(1, server.events.size());
    }

    @Test
    public void mapErrorKeepsOwnCodesAndPassesOthers() {
        // A code found in ErrorCode is replaced by that entry's own code and message, and the
        // given sub code and text are ignored; an unknown code such as 123 gives back the sub code
        // 7 and the given message.
        ErrorCode own = ErrorCode.LOAD_TIMEOUT;
        assertArrayEquals(new Object[]{own.code, own.message}, ErrorUtils.mapError(own.code, 7, "given"));
        assertArrayEquals(new Object[]{7, "given"}, ErrorUtils.mapError(123, 7, "given"));
    }

    @Test
    public void diskCacheDropsTheLeastRecentlyUsedEntryAboveItsSize() throws Exception {
        // Opened with version 0, one value per entry and a 10-byte limit. Each key gets 4 bytes,
        // and 'a' is read after every commit, so it stays most recently used. After c there are 12
        // bytes, over the limit, so the least recently used entry, b, is evicted and a and c
        // remain with 8 bytes.
        DiskLruCache cache = DiskLruCache.open(Files.createTempDirectory("cache").toFile(), 0, 1, 10);
        for (String key : new String[]{"a", "b", "c"}) {
            DiskLruCache.Editor editor = cache.edit(key);
            Files.write(editor.getFile(0).toPath(), new byte[4]);
            editor.commit();
            cache.get("a");
        }
        cache.flush();
        assertEquals(asList(true, false, true), asList(cache.get("a") != null, cache.get("b") != null, cache.get("c") != null));
    }

    @Test
    public void customAdViewKeepsItsLayoutAttributes() {
        // contentDescription from the attribute set survives only if the constructor passes the
        // attrs on to its View superclass.
        CustomAdView view = new CustomAdView(activity, Robolectric.buildAttributeSet().addAttribute(android.R.attr.contentDescription, "ad").build());
        assertEquals("ad", view.getContentDescription());
    }
}
