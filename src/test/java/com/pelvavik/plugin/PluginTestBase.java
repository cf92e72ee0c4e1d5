package com.pelvavik.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pelvavik.fusionsdk.model.AdCode;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.StandInAdSource;
import standin.StandInServer;

/** What the tests share: a fresh plug-in state, the stand-in server, an activity and listeners that record. */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {

    protected Activity activity;
    protected StandInServer server;
    protected final AtomicInteger hits = new AtomicInteger();

    @Before
    public void resetPlugin() throws Exception {
        AdManager.getInstance().config.slots.clear();
        AdManager.getInstance().sources.clear();
        StandInAdSource.campaigns.clear();
        DiskCacheHelper.diskCache = null;
        SdkCore.videoLoad = true;
        SdkCore.callbackRestricted = false;
        server = new StandInServer(0);
        SdkCore.reportUrl = server.url("/report");
        SdkCore.verifyUrl = server.url("/verify");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void await(BooleanSupplier condition) throws InterruptedException {
        idle(condition, 500);
    }

    protected static void settle() throws InterruptedException {
        idle(() -> false, 30);
    }

    private static void idle(BooleanSupplier condition, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Serves the bytes at the path, counting the requests in hits. */
    protected String serve(String path, byte[] bytes) {
        server.server.createContext(path, exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        return server.url(path);
    }

    protected static AdData source(String slotId) {
        AdData adData = new AdData();
        adData.source = StandInAdSource.class.getName();
        adData.slotId = slotId;
        return adData;
    }

    protected static void campaign(String slotId, String adId) throws Exception {
        StandInAdSource.campaigns.put(slotId, new JSONObject().put("adId", adId));
    }

    protected static void slot(String codeId, AdData... sources) {
        AdConfig.Slot slot = new AdConfig.Slot();
        slot.codeId = codeId;
        slot.sources.addAll(Arrays.asList(sources));
        AdManager.getInstance().config.slots.put(codeId, slot);
    }

    protected Object getAd(String codeId, Object listener) {
        AdCode code = new AdCode.Builder().setCodeId(codeId).setOrientation(1).build();
        return FusionAdFactory.getAd(new Object[]{activity, code, null, null, listener});
    }

    /** A listener of any interface that records each call. */
    protected static class Recorder {
        public final List<String> calls = new ArrayList<>();
        public final List<Object[]> args = new ArrayList<>();
        public boolean print;
        public boolean answer;

        public <T> T as(Class<T> type) {
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, arguments) -> {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, arguments);
                }
                if (print) {
                    System.out.println("listener: " + method.getName() + (arguments == null ? "" : Arrays.toString(arguments)));
                }
                calls.add(method.getName());
                args.add(arguments);
                return method.getReturnType() == boolean.class ? answer : null;
            }));
        }

        public Object[] argsOf(String name) {
            return args.get(calls.lastIndexOf(name));
        }
    }
}
