// Stand-in for the Alibaba OpenIM SDK login parameters (com.alibaba.mobileim.YWLoginParam).
package com.alibaba.mobileim;

public class YWLoginParam {

    private final String userId;

    private YWLoginParam(String userId) {
        this.userId = userId;
    }

    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam(userId);
    }

    public String getUserId() {
        return userId;
    }
}
