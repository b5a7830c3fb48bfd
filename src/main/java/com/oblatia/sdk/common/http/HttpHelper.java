/*
 * Sends GET or form POST requests over HttpURLConnection and returns the body as a string. Both
 * methods open a connection with timeouts and the caller's headers. Then read checks the status,
 * records it for getStatusCode and decodes the body with the charset. The charset is static and
 * set by init for every instance. The status code belongs to the instance and is overwritten by
 * each request.
 */
package com.oblatia.sdk.common.http;

import android.content.Context;

import com.oblatia.sdk.common.exception.HttpException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 网络请求。Requests go through HttpURLConnection, so the JVM proxy setting
 * (http.proxyHost/http.proxyPort) applies to them.
 */
public class HttpHelper {

    /**
     * Values are in milliseconds: 15 s to connect and 20 s between reads.
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 20 * 1000;

    /**
     * Charset of parameters and responses, set once by init.
     */
    private static String charset = "utf-8";

    private int statusCode;

    /**
     * The context is not used; only the charset is stored.
     */
    public static void init(Context context, String charset) {
        HttpHelper.charset = charset;
    }

    /**
     * GET，参数拼在URL后面。A URL that already has a query gets the params appended with '&'.
     */
    public String get(String url, RequestParams params, Map<String, String> headers) throws IOException, HttpException {
        String query = params.encode(charset);
        if (query.length() > 0) {
            url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        HttpURLConnection conn = open(url, "GET", headers);
        return read(conn);
    }

    /**
     * POST，参数以表单方式放在请求体里。
     */
    public String post(String url, RequestParams params, Map<String, String> headers) throws IOException, HttpException {
        HttpURLConnection conn = open(url, "POST", headers);
        byte[] data = params.encode(charset).getBytes(charset);
        conn.setDoOutput(true);
        // This is set after open has applied the caller's headers, so it replaces any Content-Type
        // among them.
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
        // Fixed-length mode sends Content-Length from the encoded byte count instead of buffering
        // the body.
        conn.setFixedLengthStreamingMode(data.length);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(data);
        } finally {
            out.close();
        }
        return read(conn);
    }

    /**
     * Status code of the last response.
     */
    public int getStatusCode() {
        return statusCode;
    }

    private HttpURLConnection open(String url, String method, Map<String, String> headers) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setRequestMethod(method);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // A null header map adds nothing, and a null value is sent as an empty string.
                conn.setRequestProperty(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return conn;
    }

    /**
     * A status outside 2xx throws HttpException; its body is not read.
     */
    private String read(HttpURLConnection conn) throws IOException, HttpException {
        try {
            statusCode = conn.getResponseCode();
            if (statusCode < 200 || statusCode >= 300) {
                throw new HttpException("HTTP " + statusCode + " " + conn.getURL());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString(charset);
        } finally {
            // Runs on every path, including the HttpException throw, so each connection is
            // disconnected after one use.
            conn.disconnect();
        }
    }
}
