/*
 * Plain holder for one circle, filled through its setters; every field starts as an empty string,
 * so an absent value reads as "" rather than null.
 */
package com.obdenia.mm.model;

/**
 * A community circle: its name, introduction, icon and header picture (paths under the "shequ"
 * prefix). type "0" is a diary circle; others hold posts.
 */
public class CommunityType {
    private String id = "";
    private String c_name = "";
    private String c_introduction = "";
    private String icon = "";
    /**
     * Spelled backgroud as it stands; the getter and setter share this spelling, so renaming one
     * without the other breaks the pair.
     */
    private String backgroud = "";
    /**
     * Kept as text, so test it against the string "0", not a number.
     */
    private String type = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public String getC_introduction() {
        return c_introduction;
    }

    public void setC_introduction(String c_introduction) {
        this.c_introduction = c_introduction;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBackgroud() {
        return backgroud;
    }

    public void setBackgroud(String backgroud) {
        this.backgroud = backgroud;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
