// Stand-in for the Alibaba OpenIM SDK message (com.alibaba.mobileim.conversation.YWMessage).
package com.alibaba.mobileim.conversation;

public class YWMessage {

    private final YWMessageBody messageBody;
    private final long timeInMillisecond;

    public YWMessage(YWMessageBody messageBody, long timeInMillisecond) {
        this.messageBody = messageBody;
        this.timeInMillisecond = timeInMillisecond;
    }

    public YWMessageBody getMessageBody() {
        return messageBody;
    }

    public long getTimeInMillisecond() {
        return timeInMillisecond;
    }
}
