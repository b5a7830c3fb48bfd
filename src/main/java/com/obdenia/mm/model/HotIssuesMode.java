/*
 * Holds one issue's id and title as strings; both start empty, so unset values read as "" rather
 * than null.
 */
package com.obdenia.mm.model;

/**
 * 一个常见问题
 */
public class HotIssuesMode {
    private String id = "";
    private String title = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
