// Stand-in for the Alibaba OpenIM SDK voice message body
// (com.alibaba.mobileim.conversation.YWAudioMessageBody).
package com.alibaba.mobileim.conversation;

public class YWAudioMessageBody extends YWMessageBody {

    /** @param content the recording's address */
    public YWAudioMessageBody(String content) {
        super(content);
    }
}
