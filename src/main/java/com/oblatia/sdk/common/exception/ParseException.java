/*
 * Thrown when response text cannot be turned into a result, optionally wrapping the cause.
 */
package com.oblatia.sdk.common.exception;

/**
 * 返回内容无法解析。
 */
public class ParseException extends Exception {

    public ParseException(String message) {
        super(message);
    }

    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
