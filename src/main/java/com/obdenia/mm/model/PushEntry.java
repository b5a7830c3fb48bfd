package com.obdenia.mm.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A pass-through push: the notification's title and text, and where tapping it leads (url the
 * link type or address, href its target, style2 as for home items). Passed in the notification's
 * Intent, so it is Serializable.
 */
public class PushEntry implements Serializable {
    private String title = "";
    private String content = "";
    private String url = "";
    private String href = "";
    /**
     * Kept as text; UrlRouter compares it with "10" and "0".
     */
    private String style2 = "";

    /**
     * Reads the push's JSON body. A missing key leaves its field empty, and a number is read as
     * its text, so {"title":"A","style2":10} gives title "A", content "" and style2 "10".
     */
    public static PushEntry parsePushEntry(JSONObject json) {
        PushEntry entry = new PushEntry();
        entry.title = json.optString("title");
        entry.content = json.optString("content");
        entry.url = json.optString("url");
        entry.href = json.optString("href");
        entry.style2 = json.optString("style2");
        return entry;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getHref() {
        return href;
    }

    public String getStyle2() {
        return style2;
    }
}
