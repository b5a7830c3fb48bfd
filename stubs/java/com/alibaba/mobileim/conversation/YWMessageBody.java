// Stand-in for the Alibaba OpenIM SDK message body (com.alibaba.mobileim.conversation.YWMessageBody).
package com.alibaba.mobileim.conversation;

public class YWMessageBody {

    private final String content;

    public YWMessageBody(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
