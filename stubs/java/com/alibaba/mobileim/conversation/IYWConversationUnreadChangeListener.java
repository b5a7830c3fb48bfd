// Stand-in for the Alibaba OpenIM SDK unread listener
// (com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener).
package com.alibaba.mobileim.conversation;

public interface IYWConversationUnreadChangeListener {

    void onUnreadChange();
}
