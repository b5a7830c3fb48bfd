// Stand-in for the Umeng feedback conversation (com.umeng.fb.model.Conversation), kept in memory.
// A sync sends the user's new replies; no developer replies arrive, as there is no developer side.
package com.umeng.fb.model;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    private final List<Reply> replies = new ArrayList<>();
    private final List<Reply> unsent = new ArrayList<>();

    /** All replies, oldest first. */
    public synchronized List<Reply> getReplyList() {
        return new ArrayList<>(replies);
    }

    public synchronized void addUserReply(String content) {
        Reply reply = new Reply("user_reply", content, System.currentTimeMillis());
        replies.add(reply);
        unsent.add(reply);
    }

    /** Sends the unsent user replies and tells the listener, if any. */
    public void sync(SyncListener listener) {
        List<Reply> sent;
        synchronized (this) {
            sent = new ArrayList<>(unsent);
            unsent.clear();
        }
        if (listener != null) {
            listener.onReceiveDevReply(new ArrayList<Reply>());
            listener.onSendUserReply(sent);
        }
    }
}
