// Stand-in for the Alibaba OpenIM SDK reply-bar button (com.alibaba.mobileim.aop.model.ReplyBarItem).
package com.alibaba.mobileim.aop.model;

public class ReplyBarItem {

    private int itemId;
    private int itemImageRes;
    private String itemLabel;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemImageRes(int itemImageRes) {
        this.itemImageRes = itemImageRes;
    }

    public void setItemLabel(String itemLabel) {
        this.itemLabel = itemLabel;
    }
}
