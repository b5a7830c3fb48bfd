// Stand-in for the Alibaba OpenIM SDK chat-page operation advice
// (com.alibaba.mobileim.aop.custom.IMChattingPageOperateion), with the SDK's defaults.
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.ArrayList;
import java.util.List;

public class IMChattingPageOperateion {

    public IMChattingPageOperateion(Pointcut pointcut) {
    }

    /** Extra reply-bar buttons; none by default. */
    public List<ReplyBarItem> getReplybarItems(Fragment fragment, com.alibaba.mobileim.conversation.a conversation) {
        return new ArrayList<>();
    }

    public void onReplyBarItemClick(Fragment fragment, ReplyBarItem item, com.alibaba.mobileim.conversation.a conversation) {
    }

    /** A custom view for a location message; null keeps the SDK's own. */
    public View getCustomGeoMessageView(Fragment fragment, YWMessage message) {
        return null;
    }

    public void onGeoMessageClick(Fragment fragment, YWMessage message) {
    }
}
