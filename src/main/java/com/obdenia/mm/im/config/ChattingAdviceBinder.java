/*
 * Registers three customisation classes with the IM kit's AdviceBinder: one for the chat screen
 * UI, one for chat operations and one for the conversation list.
 */
package com.obdenia.mm.im.config;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.obdenia.mm.im.ui.ChattingOperationCustomSample;
import com.obdenia.mm.im.ui.ChattingUICustomSample;
import com.obdenia.mm.im.ui.ConversationListUICustomSample;

/**
 * 聊天界面点包装类
 */
public class ChattingAdviceBinder {

    /**
     * ImKitManager.init calls this before any of its other steps.
     */
    public static void bindAdvices() {
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, ChattingUICustomSample.class);
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, ChattingOperationCustomSample.class);
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_POINTCUT, ConversationListUICustomSample.class);
    }
}
