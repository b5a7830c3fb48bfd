/*
 * A profile holder: the text fields start as "", sex and ismarry start at 0, and label starts as
 * an empty list. setUserMode fills ten fields at once and returns this. The IM id and password
 * change only through their own setters.
 */
package com.obdenia.mm.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户资料. sex 1 is male; ismarry 1 to 3 as the profile page lists them. province, city and area
 * are location ids.
 */
public class UserMode {
    private String head = "";
    private String nickname = "";
    private int sex = 0;
    private String synopsis = "";
    private String birthday = "";
    private String province = "";
    private String city = "";
    private String area = "";
    /**
     * 0 is the default and lies outside 1 to 3, so a profile that was never filled in matches none
     * of the marital states.
     */
    private int ismarry = 0;
    /**
     * Starts as an empty list, so getLabel is non-null until setLabel or setUserMode stores null.
     * Both store the given list by reference, not a copy.
     */
    private List<UserProductMode> label = new ArrayList<UserProductMode>();
    private String imuserid = "";
    private String impassword = "";

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getIsmarry() {
        return ismarry;
    }

    public void setIsmarry(int ismarry) {
        this.ismarry = ismarry;
    }

    public List<UserProductMode> getLabel() {
        return label;
    }

    public void setLabel(List<UserProductMode> label) {
        this.label = label;
    }

    public String getImuserid() {
        return imuserid;
    }

    public void setImuserid(String imuserid) {
        this.imuserid = imuserid;
    }

    public String getImpassword() {
        return impassword;
    }

    public void setImpassword(String impassword) {
        this.impassword = impassword;
    }

    /**
     * Fills the profile fields from the edit page and returns this. The IM account is left as it
     * was, which on a new UserMode means empty.
     */
    public UserMode setUserMode(String head, String birthday, String nickname, String synopsis, int sex, String area,
                                String city, String province, int ismarry, List<UserProductMode> label) {
        this.head = head;
        this.birthday = birthday;
        this.nickname = nickname;
        this.synopsis = synopsis;
        this.sex = sex;
        // The parameters come in as area, city, province, the reverse of the field order.
        // Arguments passed in field order would store each id in the wrong field, and no error
        // would be raised.
        this.area = area;
        this.city = city;
        this.province = province;
        this.ismarry = ismarry;
        // Every argument is stored as passed, including nulls, and the label list is kept by
        // reference.
        this.label = label;
        // Returning this lets a caller create and fill a profile in one expression, as in new
        // UserMode().setUserMode(...).
        return this;
    }
}
