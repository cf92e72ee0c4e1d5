/*
 * Builds and sends a POST request whose body is transformed in place by CryptoUtils.encode and
 * then Base64-encoded without line wraps. It sets fixed JSON accept and content headers, a flag
 * header, gzip handling and the caller's headers, then writes the body and returns the open
 * request for reading the response.
 */
package com.pelvavik.plugin;

import android.util.Base64;

import java.io.IOException;
import java.util.Map;

public class PostRequestBuilder extends BaseHttpRequest {
    public PostRequestBuilder(int connectTimeout, int readTimeout) {
        super(connectTimeout, readTimeout);
    }

    public HttpRequest buildPostRequest(HttpRequestParams params) throws IOException {
        final String url = params.getUrl();
        final String body = params.getBody();
        // A null body throws NullPointerException here.
        final byte[] bodyBytes = body.getBytes();
        // encode changes the byte array in place; its return value is not used, so the Base64 step
        // must read the same array.
        CryptoUtils.encode(CryptoUtils.key, bodyBytes);
        final String encodedBody = new String(Base64.encode(bodyBytes, Base64.NO_WRAP));
        HttpRequest request = new HttpRequest(url, "POST").setup();
        request.getConnection().setRequestProperty(ProtocolKeys.flagHeader, "1");
        // A non-positive timeout falls back to 2000 ms; the read timeout below follows the same
        // rule.
        request.getConnection().setConnectTimeout(connectTimeout > 0 ? connectTimeout : 2000);
        request.getConnection().setReadTimeout(readTimeout > 0 ? readTimeout : 2000);
        request.getConnection().setRequestProperty("Accept", "application/json");
        request.uncompress = true;
        request.getConnection().setRequestProperty("Accept-Encoding", "gzip2");
        request.getConnection().setRequestProperty("Content-Type", "application/json");
        Map<String, Object> headers = params.getHeaders();
        if (headers != null && headers.size() > 0) {
            // Caller headers are set after the defaults, so a header with the same name replaces
            // the default value. Null values are skipped.
            for (String key : headers.keySet()) {
                Object value = headers.get(key);
                if (value != null) {
                    request.getConnection().setRequestProperty(key, String.valueOf(value));
                }
            }
        }
        request.send(encodedBody);
        return request;
    }
}
