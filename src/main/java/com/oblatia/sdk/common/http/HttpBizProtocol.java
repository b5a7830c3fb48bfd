/*
 * Produces the name-to-value header map that HttpHelper accepts as headers.
 */
package com.oblatia.sdk.common.http;

import java.util.Map;

/**
 * 业务协议：每个请求附带的请求头。WebView页面加载也用同一组值。
 */
public interface HttpBizProtocol {

    Map<String, String> generate();
}
