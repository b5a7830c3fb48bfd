/*
 * Converts a response body string into a typed result, throwing ParseException on failure.
 */
package com.oblatia.sdk.common.http;

import com.oblatia.sdk.common.exception.ParseException;

/**
 * 把返回内容转成结果对象。
 */
public interface HttpResponseParser<T> {

    T parse(String response) throws ParseException;
}
