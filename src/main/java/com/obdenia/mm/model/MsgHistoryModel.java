package com.obdenia.mm.model;

/**
 * A row of the message centre: the service chat, the system notices or a community message, with
 * its last text, time and unread count. Built on the device, never read from the server.
 */
public class MsgHistoryModel {
    private String title = "";
    private String lastMsg = "";
    private String date = "";
    private String pic = "";
    /**
     * A drawable id. When 0, pic (a path under the "userheadpic" prefix) is shown instead.
     */
    private int icon = 0;
    private String type = "";
    private int unread = 0;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
