package com.obdenia.mm.model;

/**
 * A label on the user's profile (a treatment of interest). ischeck is 1 when the user picked it.
 */
public class UserProductMode {
    private String l_id = "";
    private String l_name = "";
    private int ischeck = 0;

    public String getL_id() {
        return l_id;
    }

    public void setL_id(String l_id) {
        this.l_id = l_id;
    }

    public String getL_name() {
        return l_name;
    }

    public void setL_name(String l_name) {
        this.l_name = l_name;
    }

    public int getIscheck() {
        return ischeck;
    }

    public void setIscheck(int ischeck) {
        this.ischeck = ischeck;
    }
}
