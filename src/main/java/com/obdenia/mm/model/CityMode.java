/*
 * ORMLite entity that maps one row of table tb_city to an object and back. It also implements
 * Serializable, so instances can be written with standard Java serialization. Every persisted
 * field is declared with @DatabaseField. String columns default to the empty string and numeric or
 * boolean columns default to 0 or false, so a freshly constructed object already holds writable
 * values. Beyond accessors, the class adds no logic.
 */
package com.obdenia.mm.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The class declares no constructor, so it gets the implicit public no-argument constructor.
 * ORMLite relies on that constructor to build an instance for each row it reads.
 */
@DatabaseTable(tableName = "tb_city")
public class CityMode implements Serializable {
    @DatabaseField(columnName = "f_id")
    private int f_id = 0;
    /**
     * id = true makes this field the table's primary key, and ORMLite uses it for queryForId,
     * update and delete. No columnName is given, so the column takes the field name id. Two rows
     * cannot share an id value.
     */
    @DatabaseField(id = true)
    private int id = 0;
    @DatabaseField(columnName = "name")
    private String name = "";
    @DatabaseField(columnName = "zip")
    private String zip = "";
    @DatabaseField(columnName = "sortLetters")
    private String sortLetters = "";
    /**
     * hasClick is stored as an int, not a boolean, so any integer value round-trips through the
     * column unchanged.
     */
    @DatabaseField(columnName = "hasClick")
    private int hasClick = 0;
    @DatabaseField(columnName = "hot")
    private boolean hot = false;

    /**
     * Stored as a long. The unit and time base are not set by this class; they come from whoever
     * calls setUpdateTime.
     */
    @DatabaseField(columnName = "updateTime")
    private long updateTime = 0;
    @DatabaseField(columnName = "project_type1")
    private String project_type1 = "";
    @DatabaseField(columnName = "hospital")
    private String hospital = "";
    @DatabaseField(columnName = "doctor")
    private String doctor = "";
    @DatabaseField(columnName = "project_type2")
    private String project_type2 = "";
    @DatabaseField(columnName = "rank")
    private String rank = "";

    public String getProject_type1() {
        return project_type1;
    }

    public void setProject_type1(String project_type1) {
        this.project_type1 = project_type1;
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

    public String getProject_type2() {
        return project_type2;
    }

    public void setProject_type2(String project_type2) {
        this.project_type2 = project_type2;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public int getF_id() {
        return f_id;
    }

    public void setF_id(int f_id) {
        this.f_id = f_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public int getHasClick() {
        return hasClick;
    }

    public void setHasClick(int hasClick) {
        this.hasClick = hasClick;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
