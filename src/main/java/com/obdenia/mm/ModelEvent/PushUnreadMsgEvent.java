/*
 * Event carrying a single PushMsg. Building it from the message sets status 1, and the other
 * constructor uses the given status.
 */
package com.obdenia.mm.ModelEvent;

import com.obdenia.mm.model.PushMsg;

public class PushUnreadMsgEvent extends BaseEvent {

    /**
     * Null when the status-only constructor is used.
     */
    private PushMsg pushUnread;

    public PushUnreadMsgEvent(PushMsg pushUnread) {
        super(1);
        this.pushUnread = pushUnread;
    }

    public PushUnreadMsgEvent(int status) {
        super(status);
    }

    public PushMsg getPushUnread() {
        return pushUnread;
    }

    public void setPushUnread(PushMsg pushUnread) {
        this.pushUnread = pushUnread;
    }
}
