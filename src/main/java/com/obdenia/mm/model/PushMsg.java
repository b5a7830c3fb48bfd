/*
 * Maps one pulled push message to the ORMLite table tb_pushmsg, with the message content kept in a
 * separate PushMsgContent row. Java serialization of a PushMsg also writes user_push, so
 * PushMsgContent must be serializable whenever that field is set.
 */
package com.obdenia.mm.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 拉取消息的表
 */
@DatabaseTable(tableName = "tb_pushmsg")
public class PushMsg implements Serializable {
    /**
     * With id = true, p_id is the primary key, so two messages with the same p_id refer to the
     * same row.
     */
    @DatabaseField(columnName = "p_id", id = true)
    private String p_id = "";// 用此字段保存模批号 做唯一主键
    @DatabaseField(columnName = "push_time")
    private String push_time = "";
    /**
     * As an ORMLite foreign field, only the id of the PushMsgContent is stored in this table. The
     * referenced object must be saved on its own, and after a query only its id is filled in
     * unless it is refreshed.
     */
    @DatabaseField(columnName = "user_push", foreign = true)
    private PushMsgContent user_push;
    @DatabaseField(columnName = "title")
    private String title = "";
    @DatabaseField(columnName = "count")
    private int count = 0;
    /**
     * Read through isRead() and written through setIsRead().
     */
    @DatabaseField(columnName = "isRead")
    private boolean isRead = false;
    /**
     * Stored as a long; its unit depends on what callers pass to setUpdateTime.
     */
    @DatabaseField(columnName = "updateTime")
    private long updateTime = 0L;

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getPush_time() {
        return push_time;
    }

    public void setPush_time(String push_time) {
        this.push_time = push_time;
    }

    public PushMsgContent getUser_push() {
        return user_push;
    }

    public void setUser_push(PushMsgContent user_push) {
        this.user_push = user_push;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean bRead) {
        this.isRead = bRead;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }


}
