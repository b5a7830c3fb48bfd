package com.obdenia.mm.model;

/**
 * A collected tip (sticker) in the favourites list. ischecked is local: it marks the row picked
 * for deletion in edit mode.
 */
public class CollectItemMode {
    private String sid = "";
    private String title = "";
    private String icon = "";
    private String introduction = "";
    private Boolean ischecked = false;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public Boolean getIschecked() {
        return ischecked;
    }

    public void setIschecked(Boolean ischecked) {
        this.ischecked = ischecked;
    }
}
