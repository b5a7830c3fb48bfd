/*
 * Event with a status, a message and an optional id string.
 */
package com.obdenia.mm.ModelEvent;

public class DelDiaryEvent extends BaseEvent {
    /**
     * Defaults to empty rather than null, so the two-argument constructor leaves it empty.
     */
    public String id = "";
    public DelDiaryEvent(int status, String msg) {
        super(status, msg);
    }
    public DelDiaryEvent(int status, String msg,String id) {
        super(status, msg);
        this.id=id;
    }

}
