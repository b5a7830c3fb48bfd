/*
 * Carries one doctor's profile and, as a BaseEvent, also serves as the event posted with a doctor
 * request's outcome. The no-argument constructor gives state 0 for profiles read from a reply,
 * while the int constructor builds outcome events whose fields keep their defaults.
 */
package com.obdenia.mm.model;

import com.obdenia.mm.ModelEvent.BaseEvent;

import java.util.List;

/**
 * 医生. Read from the server with state 0; the controllers post DoctorMode(3) when the request
 * failed and DoctorMode(4) when the server refused it. is_authenticate "1" marks a verified
 * doctor; head is a path under the "doctorpic" prefix.
 */
public class DoctorMode extends BaseEvent {
    /**
     * Numeric fields start at 0 and text fields at "", so an unset field never reads as null.
     */
    private int id = 0;
    private String d_name = "";
    private int d_year = 0;
    private String head = "";
    private String good = "";
    private String positional = "";
    private String introduction = "";
    /**
     * Held as text, so compare it with the string "1".
     */
    private String is_authenticate = "";
    private int h_id = 0;
    private String h_name = "";
    /**
     * Unlike the other fields this starts as null, so check it before iterating.
     */
    private List<ProductMode> productlist;

    public DoctorMode() {
        super(0);
    }

    /**
     * All fields keep their defaults here, so such an event carries only its state.
     */
    public DoctorMode(int state) {
        super(state);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getD_name() {
        return d_name;
    }

    public void setD_name(String d_name) {
        this.d_name = d_name;
    }

    public int getD_year() {
        return d_year;
    }

    public void setD_year(int d_year) {
        this.d_year = d_year;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getGood() {
        return good;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public String getPositional() {
        return positional;
    }

    public void setPositional(String positional) {
        this.positional = positional;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIs_authenticate() {
        return is_authenticate;
    }

    public void setIs_authenticate(String is_authenticate) {
        this.is_authenticate = is_authenticate;
    }

    public int getH_id() {
        return h_id;
    }

    public void setH_id(int h_id) {
        this.h_id = h_id;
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
}
