/*
 * Thin wrapper around HttpURLConnection: it opens a connection for a URL and method, optionally
 * writes a UTF-8 body, and reads the response into a string or a file. Reading may go through gzip
 * decoding. Calls must follow the HTTP order: send before code, ok, body or receive, because
 * reading the response ends the request.
 */
package com.pelvavik.plugin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public class HttpRequest {

    public final HttpURLConnection connection;
    public boolean uncompress = false;

    public HttpRequest(CharSequence url, String method) throws IOException {
        // Opening only creates the connection object; no network traffic happens until the body is
        // written or the response is read.
        connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        connection.setRequestMethod(method);
    }

    /**
     * Turns off caching for GET requests made through this factory.
     */
    public static HttpRequest get(CharSequence url) throws IOException {
        return new HttpRequest(url, "GET").setup();
    }

    public HttpRequest setup() {
        connection.setUseCaches(false);
        return this;
    }

    public HttpURLConnection getConnection() {
        return connection;
    }

    public int code() throws IOException {
        // Triggers the request if it has not run yet and blocks until the response status arrives.
        return connection.getResponseCode();
    }

    public boolean ok() throws IOException {
        return code() == HttpURLConnection.HTTP_OK;
    }

    public HttpRequest send(CharSequence body) throws IOException {
        // Output must be enabled before getOutputStream; the stream is closed even if the write
        // fails.
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        try {
            out.write(body.toString().getBytes("UTF-8"));
        } finally {
            out.close();
        }
        return this;
    }

    public HttpRequest receive(File file) throws IOException {
        // The file is closed even when copying fails, but a partly written file is left in place.
        OutputStream out = new FileOutputStream(file);
        try {
            copy(out);
        } finally {
            out.close();
        }
        return this;
    }

    public String body() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(out);
        // The whole response is buffered in memory and decoded as UTF-8 whatever charset the
        // server declares.
        return out.toString("UTF-8");
    }

    private void copy(OutputStream out) throws IOException {
        // For status codes of 400 and above, HttpURLConnection throws an IOException here instead
        // of returning the error body.
        InputStream in = connection.getInputStream();
        // Decoding happens only when uncompress is set and the response declares gzip, so by
        // default the raw bytes are copied.
        if (uncompress && "gzip".equals(connection.getContentEncoding())) {
            in = new GZIPInputStream(in);
        }
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
    }
}
