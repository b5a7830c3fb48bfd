/*
 * Event carrying a list of PushMsg entries. The list constructor sets status 1, not the 0 used by
 * the list constructors of other events.
 */
package com.obdenia.mm.ModelEvent;

import com.obdenia.mm.model.PushMsg;

import java.util.List;

public class PushMsgAllEvent extends BaseEvent {

    /**
     * Null after the status-only constructor.
     */
    private List<PushMsg> pushMsgAll;

    public PushMsgAllEvent(List<PushMsg> pushMsgAll) {
        super(1);
        this.pushMsgAll = pushMsgAll;
    }

    public PushMsgAllEvent(int status) {
        super(status);
    }

    public List<PushMsg> getPushMsgAll() {
        return pushMsgAll;
    }

    public void setPushMsgAll(List<PushMsg> pushMsgAll) {
        this.pushMsgAll = pushMsgAll;
    }
}
