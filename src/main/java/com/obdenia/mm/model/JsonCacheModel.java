package com.obdenia.mm.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A cached reply body (json) under the address it came from (url), kept by ORMLite in
 * tb_jsoncache. JsonCacheDao keeps one row per url.
 */
@DatabaseTable(tableName = "tb_jsoncache")
public class JsonCacheModel {
    @DatabaseField(generatedId = true)
    private int id = 0;
    @DatabaseField(columnName = "url")
    private String url = "";
    @DatabaseField(columnName = "json")
    private String json = "";

    /**
     * For ORMLite, which builds rows through the no-argument constructor.
     */
    public JsonCacheModel() {
    }

    public JsonCacheModel(String url, String json) {
        this.url = url;
        this.json = json;
    }

    public String getUrl() {
        return url;
    }

    public String getJson() {
        return json;
    }
}
