// Stand-in for the Alibaba OpenIM SDK customer-service contact
// (com.alibaba.mobileim.conversation.EServiceContact).
package com.alibaba.mobileim.conversation;

public class EServiceContact {

    private final String userId;

    /**
     * @param userId  the service account
     * @param groupId the staff group that answers; the stand-in has one chat page per account
     */
    public EServiceContact(String userId, int groupId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
