/*
 * Describes one hospital or institution: identifiers, contact and address text, map coordinates as
 * strings, and nested doctor and product lists. Every string field starts as "" and both lists
 * start as null. Two helpers read the comma-separated pic field so callers need not split it
 * themselves: getFirstPic returns the first address and getPicList returns all of them. Java
 * serialization of an instance also writes the elements of doctor and productlist, so those
 * objects must be serializable whenever the lists are filled.
 */
package com.obdenia.mm.model;

import android.text.TextUtils;

import com.obdenia.mm.ModelEvent.BaseEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 医院机构类型
 */
public class HospitalMode extends BaseEvent implements Serializable {
    private int id = 0;// 主见
    private int h_id = 0;// 医院ID
    private String h_name = "";
    private String aptitude = "";//资质
    private String h_type = "";
    private String tel = "";//联系方式
    private String good = "";
    private String address = "";//详细地址
    private String explain = "";
    private String establish_time = "";
    private String business_time = "";
    private String pic = "";
    private String icon = "";
    /**
     * Coordinates are kept as text, so a caller that needs numbers has to parse them and handle
     * the "" default.
     */
    private String latitude = "";
    private String longitude = "";
    private String is_authenticate = "";
    private String introduction = "";//医院介绍
    private List<DoctorMode> doctor;
    private List<ProductMode> productlist;// 医院商品

    public HospitalMode() {
        super(0);
    }

    public HospitalMode(int errno) {
        super(errno);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<DoctorMode> getDoctor() {
        return doctor;
    }

    public void setDoctor(List<DoctorMode> doctor) {
        this.doctor = doctor;
    }

    public String getAptitude() {
        return aptitude;
    }

    public void setAptitude(String aptitude) {
        this.aptitude = aptitude;
    }

    public String getH_type() {
        return h_type;
    }

    public void setH_type(String h_type) {
        this.h_type = h_type;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getGood() {
        return good;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getEstablish_time() {
        return establish_time;
    }

    public void setEstablish_time(String establish_time) {
        this.establish_time = establish_time;
    }

    public String getBusiness_time() {
        return business_time;
    }

    public void setBusiness_time(String business_time) {
        this.business_time = business_time;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setH_id(int h_id) {
        this.h_id = h_id;
    }

    public int getH_id() {
        return h_id;
    }

    public String getH_name() {
        return h_name;
    }

    public void setH_name(String h_name) {
        this.h_name = h_name;
    }

    public List<ProductMode> getProductlist() {
        return productlist;
    }

    public void setProductlist(List<ProductMode> productlist) {
        this.productlist = productlist;
    }

    public String getIs_authenticate() {
        return is_authenticate;
    }

    public void setIs_authenticate(String is_authenticate) {
        this.is_authenticate = is_authenticate;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }


    /**
     * 取出第一张图片
     */
    public String getFirstPic() {
        // Starts as "", so a null or empty pic yields "" rather than null.
        String url = "";
        if (!TextUtils.isEmpty(pic)) {
            // Example: "a.jpg,b.jpg" returns "a.jpg", while ",b.jpg" returns "" because split
            // keeps the leading empty piece.
            if (pic.contains(",")) {
                String[] array = pic.split(",");
                // String.split drops trailing empty pieces, so a pic of just "," gives an empty
                // array; this check keeps array[0] from throwing in that case.
                if (array.length > 0) {
                    url = array[0];//取出第一张图
                }
            } else {
                // A single address with no comma is returned whole.
                url = pic;
            }
        }
        return url;
    }

    /**
     * 取出所有图片  图片地址是逗号分隔
     */
    public List<String> getPicList() {
        // A fresh ArrayList is built on every call, so the result is never null and changes to it
        // do not affect pic.
        List<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(pic)) {
            if (pic.contains(",")) {
                // Example: "a.jpg,,b.jpg" gives three entries with "" in the middle, while
                // "a.jpg,b.jpg," gives two because split drops trailing empty pieces.
                String[] array = pic.split(",");
                for (int i = 0; i < array.length; i++) {
                    list.add(array[i]);
                }
            } else {
                // Without a comma the whole string is the only entry; an empty or null pic leaves
                // the list empty.
                list.add(pic);
            }
        }
        return list;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
