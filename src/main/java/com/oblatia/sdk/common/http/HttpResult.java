package com.oblatia.sdk.common.http;

/**
 * 请求结果。
 * The API classes create an empty one up front and return it unchanged when the request throws, so
 * an empty result reads as failed and still has an exception in getException().
 */
public class HttpResult<T> {

    private boolean success;
    private T result;
    private int statusCode;
    private Exception exception = new Exception("no response");
    private String body;

    public HttpResult() {
    }

    public HttpResult(T result, int statusCode, String body) {
        this.success = true;
        this.result = result;
        this.statusCode = statusCode;
        this.body = body;
        this.exception = null;
    }

    /**
     * 请求成功且已解析
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * 解析结果
     */
    public T getResult() {
        return result;
    }

    /**
     * HTTP状态码
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * 失败原因
     */
    public Exception getException() {
        return exception;
    }

    /**
     * 返回内容原文
     */
    public String getBody() {
        return body;
    }
}
