// Stand-in for the Alibaba OpenIM SDK picture message body
// (com.alibaba.mobileim.conversation.YWImageMessageBody).
package com.alibaba.mobileim.conversation;

public class YWImageMessageBody extends YWMessageBody {

    /** @param content the picture's address */
    public YWImageMessageBody(String content) {
        super(content);
    }
}
