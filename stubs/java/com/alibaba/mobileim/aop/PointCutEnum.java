// Stand-in for the Alibaba OpenIM SDK customisation points (com.alibaba.mobileim.aop.PointCutEnum).
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    CHATTING_FRAGMENT_UI_POINTCUT,
    CHATTING_FRAGMENT_OPERATION_POINTCUT,
    CONVERSATION_FRAGMENT_POINTCUT
}
