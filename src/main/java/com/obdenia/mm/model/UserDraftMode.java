/*
 * A draft bean whose ten text fields start as "", so they read as blanks until set. picList has no
 * default and stays null until setPicList is called. isUploadSuccess starts false. Because the
 * class is Serializable, writing a draft also writes its whole list, so any element that is not
 * Serializable makes the write throw NotSerializableException.
 */
package com.obdenia.mm.model;

import com.oblatia.framework.biz.ui.photo.model.PhotoModel;

import java.io.Serializable;
import java.util.List;

/**
 * 草稿: what the user has typed for a diary book, a diary or a post. Kept as JSON by
 * AppConfigStore and passed in Intents, so it is Serializable; its photos must be too.
 */
public class UserDraftMode implements Serializable {
    private String d_id = "";
    private String title = "";
    private String content = "";
    private String project = "";
    private String hospital = "";
    private String doctor = "";
    private String cost = "";
    /**
     * createtime, time and dayTime are three separate texts. None of them is parsed or checked
     * against the others here.
     */
    private String createtime = "";
    private String time = "";
    private String dayTime = "";
    /**
     * Null until setPicList is called, so a caller must null-check it before iterating. The setter
     * stores the caller's list by reference, so later changes to that list show in the draft too.
     */
    private List<PhotoModel> picList;
    /**
     * Set when the publish has gone through.
     */
    private boolean isUploadSuccess = false;

    public String getD_id() {
        return d_id;
    }

    public void setD_id(String d_id) {
        this.d_id = d_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDayTime() {
        return dayTime;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }

    public List<PhotoModel> getPicList() {
        return picList;
    }

    public void setPicList(List<PhotoModel> picList) {
        this.picList = picList;
    }

    public boolean getIsUploadSuccess() {
        return isUploadSuccess;
    }

    public void setIsUploadSuccess(boolean isUploadSuccess) {
        this.isUploadSuccess = isUploadSuccess;
    }
}
