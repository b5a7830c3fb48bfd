package com.obdenia.mm.model;

/**
 * A pinned announcement of a circle. url carries the link type and href its target, as
 * UrlRouter reads them; style2 0 opens nothing.
 */
public class CommunityTopModel {
    private String title = "";
    private String url = "";
    private String href = "";
    private int style2 = 0;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public int getStyle2() {
        return style2;
    }

    public void setStyle2(int style2) {
        this.style2 = style2;
    }
}
