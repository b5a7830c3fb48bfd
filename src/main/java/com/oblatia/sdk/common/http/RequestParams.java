package com.oblatia.sdk.common.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 请求参数。
 */
public class RequestParams {

    private final Map<String, String> params;

    public RequestParams(Map<String, String> params) {
        this.params = params;
    }

    /**
     * Form encoding, "k1=v1&k2=v2", used both as the GET query and as the POST body. A null value
     * is sent empty.
     */
    String encode(String charset) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            sb.append(URLEncoder.encode(entry.getKey(), charset)).append('=').append(URLEncoder.encode(value, charset));
        }
        return sb.toString();
    }
}
