package com.oblatia.sdk.common.exception;

/**
 * 服务器返回非2xx状态码。
 * It extends Exception, not IOException, because the API classes catch IOException before it.
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }
}
