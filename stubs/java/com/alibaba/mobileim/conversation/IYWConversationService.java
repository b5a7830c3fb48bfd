// Stand-in for the Alibaba OpenIM SDK conversation service
// (com.alibaba.mobileim.conversation.IYWConversationService).
package com.alibaba.mobileim.conversation;

public interface IYWConversationService {

    void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener);

    void removeTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener);

    /** The conversation with a user, opened on first look-up. */
    a getConversationByUserId(String userId);

    void markReaded(a conversation);

    /** Unread messages over all conversations. */
    int getAllUnreadCount();

    /**
     * Sets the unread total, as the IM server would when messages arrive or are read, and calls
     * every listener's onUnreadChange().
     */
    void setAllUnreadCount(int count);
}
