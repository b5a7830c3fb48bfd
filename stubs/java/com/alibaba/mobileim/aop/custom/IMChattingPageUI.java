// Stand-in for the Alibaba OpenIM SDK chat-page UI advice
// (com.alibaba.mobileim.aop.custom.IMChattingPageUI), with the SDK's defaults.
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;

public class IMChattingPageUI {

    public IMChattingPageUI(Pointcut pointcut) {
    }

    /** Whether the chat page hides its own title view; shown by default. */
    public boolean needHideTitleView(Fragment fragment, com.alibaba.mobileim.conversation.a conversation) {
        return false;
    }
}
