/*
 * Describes one product: names, prices and counts kept as strings, hospital and doctor names, a
 * favourite flag and several text fields. Two derived getters split comma-separated fields:
 * getPics turns pic into an array, and getAuth turns meimei_certification into a list. The pics
 * and auth fields and the getAuth getter carry fastjson annotations with serialize set to false.
 */
package com.obdenia.mm.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Arrays;
import java.util.List;

public class ProductMode {
    private int id = 0;
    private String p_id = "";
    private String current = "";
    private String icon = "";
    private String introduction = "";
    private String numbers = "";
    private String original = "";
    private String p_name = "";
    private String cost_explain = "";
    /**
     * Integer flag that stays 0 by default.
     */
    private int isfavorite = 0;
    private String meimei_certification = "";
    private String meimei_reserve = "";
    private String pic = "";
    private String service_feature = "";
    private String use_time = "";
    private String h_name = "";
    private String d_name = "";
    /**
     * getPics and getAuth compute their results from pic and meimei_certification on each call,
     * not from this field or from auth.
     */
    @JSONField(serialize = false)
    private String[] pics;
    @JSONField(serialize = false)
    private String auth = "";

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String[] getPics() {
        // The array starts with one slot holding pic, so an empty or null pic returns a
        // one-element array containing "" or null, never an empty array.
        String[] array = new String[]{pic};
        if (!TextUtils.isEmpty(pic) && pic.contains(",")) {
            // Example: "a.jpg,b.jpg" gives ["a.jpg", "b.jpg"], and "a.jpg," gives only ["a.jpg"]
            // because split drops trailing empty pieces.
            array = pic.split(",");
        } else {
            array[0] = pic;
        }
        return array;
    }


    /**
     * Placed on the getter so fastjson leaves this derived list out when serializing.
     */
    @JSONField(serialize = false)
    public List<String> getAuth() {
        // Works like getPics: an empty value still gives a one-element list, and "x,y" gives ["x",
        // "y"].
        String[] array = new String[]{meimei_certification};
        if (!TextUtils.isEmpty(meimei_certification) && meimei_certification.contains(",")) {
            array = meimei_certification.split(",");
        } else {
            array[0] = meimei_certification;
        }
        // Arrays.asList returns a fixed-size list backed by the array, so calling add or remove on
        // the result throws UnsupportedOperationException.
        return Arrays.asList(array);
    }

    public String getCost_explain() {
        return cost_explain;
    }

    public void setCost_explain(String cost_explain) {
        this.cost_explain = cost_explain;
    }

    public String getMeimei_certification() {
        return meimei_certification;
    }

    public void setMeimei_certification(String meimei_certification) {
        this.meimei_certification = meimei_certification;
    }

    public String getMeimei_reserve() {
        return meimei_reserve;
    }

    public void setMeimei_reserve(String meimei_reserve) {
        this.meimei_reserve = meimei_reserve;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getService_feature() {
        return service_feature;
    }

    public void setService_feature(String service_feature) {
        this.service_feature = service_feature;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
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

    public String getNumbers() {
        return numbers;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public int getIsfavorite() {
        return isfavorite;
    }

    public void setIsfavorite(int isfavorite) {
        this.isfavorite = isfavorite;
    }

    public String getH_name() {
        return h_name;
    }

    public void setH_name(String h_name) {
        this.h_name = h_name;
    }

    public String getD_name() {
        return d_name;
    }

    public void setD_name(String d_name) {
        this.d_name = d_name;
    }
}
