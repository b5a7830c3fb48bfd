// Stand-in for the Alibaba OpenIM SDK conversation-list UI advice
// (com.alibaba.mobileim.aop.custom.IMConversationListUI).
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public class IMConversationListUI {

    public IMConversationListUI(Pointcut pointcut) {
    }
}
