/*
 * Base for API classes: a subclass supplies the header protocol and calls send with a helper, a
 * URL, a method code and parameters. request builds the headers from getProtocol, picks post or
 * get, and returns the body text. The parsing send turns that body into a result through the
 * parser; the raw send returns it unchanged. Both wrap the body, the result and the helper's
 * status code in an HttpResult.
 */
package com.oblatia.framework.biz.c;

import com.oblatia.sdk.common.exception.HttpException;
import com.oblatia.sdk.common.exception.ParseException;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResponseParser;
import com.oblatia.sdk.common.http.RequestParams;

import java.io.IOException;
import java.util.Map;

/**
 * 接口类的基类：发请求并解析结果。Requests are synchronous; callers run them on a task.
 */
public abstract class BaseApi {

    /**
     * Method code for POST; request sends any other value of method as a GET.
     */
    private static final int POST = 1;

    /**
     * 请求头，返回null时不加请求头
     */
    public abstract HttpBizProtocol getProtocol();

    /**
     * Sends the request and parses the body. A fastjson error or a null result from the parser is
     * thrown as ParseException, so every failure reaches the caller's catch blocks.
     */
    protected <T> com.oblatia.sdk.common.http.HttpResult<T> send(HttpHelper helper, String url, int method, RequestParams params, HttpResponseParser<T> parser)
            throws ParseException, IOException, HttpException {
        String body = request(helper, url, method, params);
        T result;
        try {
            result = parser.parse(body);
        } catch (RuntimeException e) {
            // The URL goes into the message and the parser's exception is passed along with it, so
            // the caller sees which endpoint failed and why.
            throw new ParseException("cannot parse response of " + url, e);
        }
        if (result == null) {
            throw new ParseException("empty response of " + url);
        }
        // The status code is read from the helper after the request, so it has to be the same
        // helper that request just used.
        return new com.oblatia.sdk.common.http.HttpResult<T>(result, helper.getStatusCode(), body);
    }

    /**
     * 返回内容原文，不解析
     */
    protected com.oblatia.sdk.common.http.HttpResult<String> send(HttpHelper helper, String url, int method, RequestParams params)
            throws ParseException, IOException, HttpException {
        String body = request(helper, url, method, params);
        return new com.oblatia.sdk.common.http.HttpResult<String>(body, helper.getStatusCode(), body);
    }

    private String request(HttpHelper helper, String url, int method, RequestParams params) throws IOException, HttpException {
        HttpBizProtocol protocol = getProtocol();
        // A null protocol gives null headers, which are passed to the helper as they are.
        Map<String, String> headers = protocol == null ? null : protocol.generate();
        if (method == POST) {
            return helper.post(url, params, headers);
        }
        return helper.get(url, params, headers);
    }
}
