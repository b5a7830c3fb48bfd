package com.obdenia.mm.ModelEvent;

/**
 * Phone number change outcome, reported as a status and a message.
 */
public class ChangePhoneEvent extends BaseEvent {
    /**
     * Instantiates a new change phone event.
     *
     * @param status the status
     * @param msg    the msg
     */
    public ChangePhoneEvent(int status, String msg) {
        super(status, msg);
    }

}
