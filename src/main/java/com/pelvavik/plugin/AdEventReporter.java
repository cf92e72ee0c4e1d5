/*
 * Sends ad events as JSON POST bodies to SdkCore.reportUrl through SdkCore.runRequest. Show and
 * click events use the fixed codes 2000 and 3000, and other events pass their own code. Each body
 * holds the event, the shared eventTag, the AdDataConverter summary and an optional info value.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;

public class AdEventReporter {

    /**
     * Static and sent as the tag of every event until it is replaced.
     */
    public static String eventTag;

    public static void reportEvent(Context context, int event, AdData adData) {
        // Sends the caller's event code with no info value, so the info key is absent from the
        // body.
        post(event, adData, null);
    }

    public static void reportShow(Context context, AdData adData, Object adInfo, Object loader, SizeProvider sizeProvider) {
        post(2000, adData, adInfo);
    }

    public static void reportClick(Context context, AdData adData, Object adInfo, Object loader, SizeProvider sizeProvider) {
        post(3000, adData, adInfo);
    }

    /**
     * The event is typed Object because codes come both as ints and as strings; reportFailure in
     * AdLoaderBase passes a string code.
     */
    public static void post(Object event, AdData adData, Object info) {
        final String url = SdkCore.reportUrl;
        // With no report URL configured, every event is dropped before any JSON is built.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // A null summary or null info removes that key, so bodies can hold fewer fields than
            // the four put here.
            final String body = new JSONObject()
                    .put(ProtocolKeys.eventKey, event)
                    .put(ProtocolKeys.tagKey, eventTag)
                    .put(ProtocolKeys.summaryKey, AdDataConverter.toSummary(adData))
                    .put(ProtocolKeys.infoKey, info)
                    .toString();
            // The URL and body are captured in final locals, so the request sends the values from
            // this call even if SdkCore.reportUrl or eventTag changes afterwards.
            SdkCore.runRequest(null, new HttpRequestParams() {
                @Override
                public String getUrl() {
                    return url;
                }

                @Override
                public String getBody() {
                    return body;
                }

                @Override
                public Map<String, Object> getHeaders() {
                    return null;
                }

                @Override
                public int getTimeout() {
                    return 5000;
                }
            });
        } catch (Exception ignore) {
        }
    }
}
