/*
 * Global switches and endpoints for the plugin, plus device-info getters gated by those switches,
 * helpers for opening pages, and a background POST runner. All fields are static and mutable, so
 * whatever the host or a test last set applies everywhere. Each device getter checks its allow
 * flag first and gives null, or an empty array for location, when disallowed or when the platform
 * throws SecurityException. runRequest does the network work on a new thread and always posts the
 * outcome back to the main looper, where the callback gets the body or null.
 */
package com.pelvavik.plugin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

public class SdkCore {

    /**
     * Privacy switches, false by default; each is read through its can* method, and the device
     * getters below check them.
     */
    public static boolean allowAppList;
    public static boolean allowAndroidId;
    public static boolean allowLocation;
    public static boolean allowPhoneState;
    public static boolean allowWifiState;
    /**
     * On by default; LoadersTest turns it off and expects a later onVideoReady to stop reaching
     * the host.
     */
    public static boolean videoLoad = true;
    public static boolean callbackRestricted = false;
    public static String oaid;
    /**
     * CoreTest sets this to null and expects no further report to reach the server.
     */
    public static String reportUrl;
    /**
     * Read by RewardVerifyRequest.getUrl each time a verification request is built.
     */
    public static String verifyUrl;
    public static AdData rewardAdData;

    public static boolean canReadAppList() {
        return allowAppList;
    }

    public static boolean canUseAndroidId() {
        return allowAndroidId;
    }

    public static boolean canUseLocation() {
        return allowLocation;
    }

    public static boolean canUsePhoneState() {
        return allowPhoneState;
    }

    public static boolean canUseWifiState() {
        return allowWifiState;
    }

    public static boolean isVideoLoadEnabled() {
        return videoLoad;
    }

    public static boolean isCallbackRestricted() {
        return callbackRestricted;
    }

    /**
     * Returns null when the phone-state switch is off or the platform refuses the call with
     * SecurityException.
     */
    public static String getImei(Context context) {
        if (!canUsePhoneState()) {
            return null;
        }
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Returns null when the Wi-Fi switch is off or the platform refuses the call with
     * SecurityException.
     */
    public static String getMacAddress(Context context) {
        if (!canUseWifiState()) {
            return null;
        }
        try {
            return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Walks the enabled providers in the order LocationManager lists them and returns {latitude,
     * longitude} of the first with a last known fix. It returns a zero-length array, never null,
     * when the switch is off, access is denied or no provider has a fix.
     */
    public static double[] getLocation(Context context) {
        if (canUseLocation()) {
            try {
                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null) {
                        return new double[]{location.getLatitude(), location.getLongitude()};
                    }
                }
            } catch (SecurityException ignore) {
            }
        }
        return new double[0];
    }

    /**
     * Not gated by any switch and ignores context: whatever was stored in oaid is returned even
     * with all switches off, as CoreTest expects.
     */
    public static String getOaid(Context context) {
        return oaid;
    }

    /**
     * Opens the URL with ACTION_VIEW; FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity
     * context such as the application context.
     */
    public static void openWebPage(Context context, String title, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Shows the text in a plain dialog whose OK button only dismisses it; the context must be one
     * that can host a dialog, such as an activity.
     */
    public static void openDetailContent(Context context, String content) {
        new AlertDialog.Builder(context).setMessage(content).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Returns at once; the callback runs later on the main thread exactly once per call, with the
     * body on success or null otherwise.
     */
    public static void runRequest(final PendingAdTask.Callback callback, final HttpRequestParams request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                HttpRequest http = null;
                try {
                    // The request's single timeout becomes both the connect and the read timeout.
                    http = new PostRequestBuilder(request.getTimeout(), request.getTimeout()).buildPostRequest(request);
                    // A non-OK status or any exception leaves body null, so failure reaches the
                    // callback as a null payload.
                    if (http.ok()) {
                        body = http.body();
                    }
                } catch (Exception ignore) {
                } finally {
                    // The connection is closed after failure too, but only once a request object
                    // was built.
                    if (http != null) {
                        http.getConnection().disconnect();
                    }
                }
                // Posted outside the try, so it happens whether or not the request worked;
                // AdTaskRunner gets the callback and body on the main looper.
                new Handler(Looper.getMainLooper()).post(new AdTaskRunner(new PendingAdTask(callback, body)));
            }
        }).start();
    }
}
