/*
 * Four fields with no logic: id starts at 0 and the three texts start as "". An item that no
 * setter has touched shows blanks rather than nulls.
 */
package com.obdenia.mm.model;

/**
 * 一条美丽贴士: title, introduction and an icon path under the "stickerpic" prefix.
 */
public class TipsItemMode {
    /**
     * An item built without setId keeps 0 here.
     */
    private int id = 0;
    private String title = "";
    private String icon = "";
    private String introduction = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
}
