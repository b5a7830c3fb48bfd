// Stand-in for the Alibaba OpenIM SDK conversation (YWConversation, obfuscated as
// com.alibaba.mobileim.conversation.a). No IM server is reached: a sent message becomes the
// conversation's latest message.
package com.alibaba.mobileim.conversation;

public class a {

    private final YWConversationType conversationType;
    private final int unreadCount;
    private volatile YWMessage latestMessage;
    private final MessageSender sender = new MessageSender();

    public a(YWConversationType conversationType, int unreadCount, YWMessage latestMessage) {
        this.conversationType = conversationType;
        this.unreadCount = unreadCount;
        this.latestMessage = latestMessage;
    }

    public YWConversationType getConversationType() {
        return conversationType;
    }

    /** Unread messages in this conversation. */
    public int a() {
        return unreadCount;
    }

    /** The latest message, or null. */
    public YWMessage d() {
        return latestMessage;
    }

    /** The sender of this conversation's messages. */
    public MessageSender f() {
        return sender;
    }

    public class MessageSender {

        /**
         * Sends a message.
         *
         * @param timeoutSeconds how long the SDK waits for the server
         * @param callback       the SDK's result callback; the stand-in answers none
         */
        public void a(YWMessage message, long timeoutSeconds, Object callback) {
            latestMessage = message;
        }
    }
}
