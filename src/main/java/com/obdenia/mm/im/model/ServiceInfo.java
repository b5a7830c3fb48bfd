package com.obdenia.mm.im.model;

/**
 * 客服人员信息
 * The d object of user/getservice, filled by fastjson; userId is not in the reply and is set to
 * the requested name afterwards. Also posted on EventBus as the chat title.
 */
public class ServiceInfo {

    private String nickname;

    private String icon;

    private String userId;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
