package com.pelvavik.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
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

import com.bytedance.msdk.api.v2.GMLocation;
import com.bytedance.sdk.openadsdk.LocationProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CoreTest extends PluginTestBase {

    private void allowAll(boolean on) {
        SdkCore.allowAppList = SdkCore.allowAndroidId = SdkCore.allowLocation = on;
        SdkCore.allowPhoneState = SdkCore.allowWifiState = on;
    }

    private void knownLocation(double latitude, double longitude) {
        Context app = RuntimeEnvironment.getApplication();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Test
    public void privacyAnswersFollowSwitchesAndDevice() {
        Context app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("861234567890123");
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setMacAddress("02:00:00:aa:bb:cc");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        knownLocation(30.5, 114.25);
        SdkCore.oaid = "oaid-1";
        AdSdkController controller = new AdSdkController();
        PrivacyConfigImpl config = new PrivacyConfigImpl();

        allowAll(true);
        assertEquals("861234567890123", controller.getDevImei());
        assertEquals("861234567890123", config.getDevImei());
        assertEquals("oaid-1", controller.getDevOaid());
        assertEquals("oaid-1", config.getDevOaid());
        assertEquals("02:00:00:aa:bb:cc", controller.getMacAddress());
        assertEquals("02:00:00:aa:bb:cc", config.getMacAddress());
        LocationProvider provider = controller.getTTLocation();
        assertEquals(30.5, provider.getLatitude(), 0);
        assertEquals(114.25, provider.getLongitude(), 0);
        GMLocation location = config.getTTLocation();
        assertEquals(30.5, location.getLatitude(), 0);
        assertEquals(114.25, location.getLongitude(), 0);
        assertTrue(controller.alist() && controller.isCanUseAndroidId() && controller.isCanUseLocation()
                && controller.isCanUsePhoneState() && controller.isCanUseWifiState());
        assertTrue(config.isCanUseAndroidId() && config.isCanUseLocation() && config.isCanUsePhoneState() && config.isCanUseWifiState());
        assertFalse(controller.isCanUseWriteExternal());

        allowAll(false);
        assertNull(controller.getDevImei());
        assertNull(config.getDevImei());
        assertNull(controller.getMacAddress());
        assertNull(config.getMacAddress());
        assertNull(controller.getTTLocation());
        assertNull(config.getTTLocation());
        assertFalse(controller.alist() || controller.isCanUseAndroidId() || controller.isCanUseLocation()
                || controller.isCanUsePhoneState() || controller.isCanUseWifiState());
        assertFalse(config.isCanUseAndroidId() || config.isCanUseLocation() || config.isCanUsePhoneState() || config.isCanUseWifiState());
    }

    @Test
    public void locationIsGivenOnlyWhenKnownAndPositive() {
        AppContext.context = RuntimeEnvironment.getApplication();
        allowAll(true);
        assertNull(new AdSdkController().getTTLocation());
        assertNull(new PrivacyConfigImpl().getTTLocation());

        knownLocation(-33.9, 18.4);
        assertNull(new AdSdkController().getTTLocation());
        assertNull(new PrivacyConfigImpl().getTTLocation());
    }

    @Test
    public void slotInfoParsesItemsById() throws Exception {
        JSONObject json = new JSONObject("{\"adType\":2,\"title\":\"T\",\"subtitle\":\"S\",\"imageUrl\":\"http://i\","
                + "\"items\":[{\"id\":7,\"title\":\"seven\"},{\"title\":\"second\"}]}");
        AdSlotInfo info = AdSlotInfo.fromJson(json);
        assertEquals("T", info.title);
        assertEquals("S", info.subtitle);
        assertEquals("http://i", info.imageUrl);
        assertEquals(2, info.adType);
        assertEquals("seven", info.items.get(7).title);
        assertEquals("second", info.getFirstItem().title);
        assertEquals(2, info.getFirstItem().adType);

        json.remove("title");
        assertNull(AdSlotInfo.fromJson(json));
    }

    @Test
    public void cachedFileIsDownloadedOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String url = serve("/icon.png", new byte[]{9, 8, 7});

        File first = DiskCacheHelper.getCachedFile(app, url);
        File second = DiskCacheHelper.getCachedFile(app, url);
        assertArrayEquals(new byte[]{9, 8, 7}, Files.readAllBytes(first.toPath()));
        assertEquals(first, second);
        assertEquals(1, hits.get());
        assertNull(DiskCacheHelper.getCachedFile(app, "http://127.0.0.1:1/unreachable.png"));
    }

    @Test
    public void postRequestIsEncodedAndItsReplyReachesTheMainThread() throws Exception {
        Map<String, String> received = new HashMap<>();
        server.server.createContext("/echo", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            for (int b; (b = in.read()) != -1; ) {
                body.write(b);
            }
            byte[] data = CryptoUtils.encode(CryptoUtils.key, Base64.getDecoder().decode(body.toByteArray()));
            received.put("body", new String(data, "UTF-8"));
            received.put("flag", exchange.getRequestHeaders().getFirst(ProtocolKeys.flagHeader));
            received.put("custom", exchange.getRequestHeaders().getFirst("X-Custom"));
            byte[] reply = "pong".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        AdData adData = source("s1");
        adData.transId = "t-9";
        String url = server.url("/echo");
        RewardVerifyRequest request = new RewardVerifyRequest(activity, 3000, adData, Collections.<String, Object>singletonMap("X-Custom", "c-1")) {
            @Override
            public String getUrl() {
                return url;
            }
        };

        HttpRequest http = new PostRequestBuilder(3000, 4000).buildPostRequest(request);
        assertEquals("pong", http.body());
        assertEquals(3000, http.getConnection().getConnectTimeout());
        assertEquals(4000, http.getConnection().getReadTimeout());
        assertEquals(AdDataConverter.toSummary(adData), received.get("body"));
        assertEquals("1", received.get("flag"));
        assertEquals("c-1", received.get("custom"));

        Object[] result = new Object[2];
        SdkCore.runRequest(payload -> {
            result[0] = payload;
            result[1] = Thread.currentThread();
        }, request);
        await(() -> result[0] != null);
        assertEquals("pong", result[0]);
        assertSame(android.os.Looper.getMainLooper().getThread(), result[1]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void installedPainterDrawsRoundRects() {
        new RoundRectPainterInstaller().installPainter();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(Color.RED);

        RoundCornerHelper.painter.drawRoundRect(new Canvas(bitmap), new RectF(0, 0, 40, 40), 12, paint);
        assertEquals(Color.RED, bitmap.getPixel(20, 20));
        assertEquals(Color.RED, bitmap.getPixel(20, 0));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(0, 0));
    }

    @Test
    public void reportsReachTheServerOnlyWithAReportUrl() throws Exception {
        AdData adData = source("s1");
        AdEventReporter.reportEvent(activity, 1, adData);
        AdEventReporter.reportShow(activity, adData, "ad-info", null, null);
        await(() -> server.events.size() == 2);
        assertEquals(2, server.events.size());
        JSONObject show = server.events.get(0).getInt(ProtocolKeys.eventKey) == 2000 ? server.events.get(0) : server.events.get(1);
        assertEquals("ad-info", show.getString(ProtocolKeys.infoKey));
        assertEquals("s1", new JSONObject(show.getString(ProtocolKeys.summaryKey)).getString(JsonKeys.slotIdKey));

        SdkCore.reportUrl = null;
        AdEventReporter.reportClick(activity, adData, "ad-info", null, null);
        settle();
        assertEquals(2, server.events.size());
    }

    @Test
    public void mapErrorKeepsOwnCodesAndPassesOthers() {
        assertArrayEquals(new Object[]{ErrorCode.LOAD_TIMEOUT.code, ErrorCode.LOAD_TIMEOUT.message},
                ErrorUtils.mapError(ErrorCode.LOAD_TIMEOUT.code, 7, "given"));
        assertArrayEquals(new Object[]{7, "given"}, ErrorUtils.mapError(123, 7, "given"));
    }

    @Test
    public void diskCacheDropsTheLeastRecentlyUsedEntryAboveItsSize() throws Exception {
        DiskLruCache cache = DiskLruCache.open(Files.createTempDirectory("cache").toFile(), 0, 1, 10);
        for (String key : new String[]{"a", "b", "c"}) {
            DiskLruCache.Editor editor = cache.edit(key);
            try (FileOutputStream out = new FileOutputStream(editor.getFile(0))) {
                out.write(new byte[4]);
            }
            editor.commit();
            if (key.equals("b")) {
                cache.get("a");
            }
        }
        cache.flush();
        assertNotNull(cache.get("a"));
        assertNull(cache.get("b"));
        assertNotNull(cache.get("c"));
    }
}
