package com.obdenia.mm.ModelEvent;

public class ReportEvent extends BaseEvent {
    /**
     * Instantiates a new report event.
     *
     * @param status the status
     * @param msg    the msg
     */
    public ReportEvent(int status, String msg) {
        super(status, msg);
    }
}
