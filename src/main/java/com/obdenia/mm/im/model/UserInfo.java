/*
 * Holds a chat contact for the IM kit as three values fixed at construction and read through the
 * IYWContact getters.
 */
package com.obdenia.mm.im.model;

import com.alibaba.mobileim.contact.IYWContact;

/**
 * 聊天中显示的联系人：昵称、头像来自客服信息
 */
public class UserInfo implements IYWContact {

    private String showName;

    private String avatarPath;

    private String userId;

    /**
     * No setters exist, so a changed name or head needs a new instance.
     */
    public UserInfo(String showName, String avatarPath, String userId) {
        this.showName = showName;
        this.avatarPath = avatarPath;
        this.userId = userId;
    }

    public String getShowName() {
        return showName;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public String getUserId() {
        return userId;
    }
}
