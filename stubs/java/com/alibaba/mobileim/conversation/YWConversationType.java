// Stand-in for the Alibaba OpenIM SDK conversation kinds
// (com.alibaba.mobileim.conversation.YWConversationType).
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    P2P,
    SHOP
}
