package com.obdenia.mm.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A node of the treatment encyclopedia, cached by ORMLite in tb_baike. Roots have rank 0 and
 * f_id 0; children point at their parent through f_id. baike 1 means the node opens as a product
 * page rather than a detail page.
 */
@DatabaseTable(tableName = "tb_baike")
public class BaiKeMode {
    /**
     * The server's id is the row key, so saving a node again replaces its row.
     */
    @DatabaseField(id = true)
    private int id = 0;
    @DatabaseField(columnName = "f_id")
    private int f_id = 0;
    @DatabaseField(columnName = "rank")
    private int rank = 0;
    @DatabaseField(columnName = "sort")
    private int sort = 0;
    @DatabaseField(columnName = "baike")
    private int baike = 0;
    @DatabaseField(columnName = "p_name")
    private String p_name = "";
    @DatabaseField(columnName = "icon")
    private String icon = "";
    @DatabaseField(columnName = "introduction")
    private String introduction = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getF_id() {
        return f_id;
    }

    public void setF_id(int f_id) {
        this.f_id = f_id;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getBaike() {
        return baike;
    }

    public void setBaike(int baike) {
        this.baike = baike;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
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
