/*
 * Passes its pointcut to the conversation-list base class and overrides nothing, so default list
 * behavior applies.
 */
package com.obdenia.mm.im.ui;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;

public class ConversationListUICustomSample extends IMConversationListUI {

    public ConversationListUICustomSample(Pointcut pointcut) {
        super(pointcut);
    }
}
