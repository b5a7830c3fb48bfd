/*
 * An ORMLite table row: each field is a column of the same name, and id is filled by the database
 * on insert, so it stays 0 until the row is saved. Every text column starts as "", so a row read
 * back before its setters are used holds blanks rather than nulls. The class relies on its
 * implicit no-argument constructor, which ORMLite calls when it builds rows it reads back. Being
 * Serializable, a row can also be put into an Intent or Bundle.
 */
package com.obdenia.mm.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 推送消息的内容, kept by ORMLite beside its PushMsg. p_id ties it to the message; type "0" is a
 * system notice and "1" a community message.
 */
@DatabaseTable(tableName = "tb_pushmsgcontent")
public class PushMsgContent implements Serializable {
    /**
     * Generated row key, which PushMsg.user_push stores.
     */
    @DatabaseField(generatedId = true)
    private int id = 0;
    /**
     * An ordinary column, not declared foreign, so the database does not check that the message it
     * names exists.
     */
    @DatabaseField(columnName = "p_id")
    private String p_id = "";
    /**
     * Stored as given: nothing here limits it to "0" or "1".
     */
    @DatabaseField(columnName = "type")
    private String type = "";
    @DatabaseField(columnName = "title")
    private String title = "";
    @DatabaseField(columnName = "p_content")
    private String p_content = "";
    @DatabaseField(columnName = "pic")
    private String pic = "";
    /**
     * Unlike the int icon of MsgHistoryModel, this icon is a text column.
     */
    @DatabaseField(columnName = "icon")
    private String icon = "";
    @DatabaseField(columnName = "url")
    private String url = "";
    @DatabaseField(columnName = "href")
    private String href = "";

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getP_content() {
        return p_content;
    }

    public void setP_content(String p_content) {
        this.p_content = p_content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
