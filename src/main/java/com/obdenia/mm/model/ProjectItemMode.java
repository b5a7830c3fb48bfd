/*
 * A plain list-row holder: seven text fields start as "" and ischecked starts as false. Setters
 * store what they receive, and no getter converts anything.
 */
package com.obdenia.mm.model;

/**
 * A collected product in the favourites list. Prices and the booking count are shown as sent.
 * ischecked is local: it marks the row picked for deletion in edit mode.
 */
public class ProjectItemMode {
    /**
     * pid is plain text, and nothing here keeps it unique, so two rows may carry the same id.
     */
    private String pid = "";
    private String p_name = "";
    private String introduction = "";
    private String icon = "";
    private String numbers = "";
    /**
     * current and original are text, not numbers, so comparing or adding prices needs the caller
     * to parse them first.
     */
    private String current = "";
    private String original = "";
    /**
     * This is a boxed Boolean, not a boolean. After setIschecked(null), a test such as if
     * (item.getIschecked()) unboxes null and throws NullPointerException.
     */
    private Boolean ischecked = false;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNumbers() {
        return numbers;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public Boolean getIschecked() {
        return ischecked;
    }

    public void setIschecked(Boolean ischecked) {
        this.ischecked = ischecked;
    }
}
