package com.obdenia.mm.utils;

import java.nio.charset.StandardCharsets;

/**
 * Makes an address built from config prefixes and server paths safe to request.
 */
public class UrlUtils {

    /**
     * Percent-encodes, as UTF-8, every character a URL cannot carry as it is (spaces, Chinese
     * names); the URL's own marks and existing %XX escapes are left alone. For example
     * "http://img.example/a b/图.jpg" gives "http://img.example/a%20b/%E5%9B%BE.jpg". Null gives "".
     */
    public static String formatUrl(String url) {
        if (url == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c > 0x20 && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0) {
                sb.append(c);
                continue;
            }
            // A surrogate pair is one character, so both halves are encoded together.
            int end = Character.isHighSurrogate(c) && i + 1 < url.length() ? i + 2 : i + 1;
            for (byte b : url.substring(i, end).getBytes(StandardCharsets.UTF_8)) {
                sb.append('%').append(String.format("%02X", b & 0xff));
            }
            i = end - 1;
        }
        return sb.toString();
    }
}
