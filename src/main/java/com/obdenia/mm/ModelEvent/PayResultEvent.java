/*
 * Event holding only a status, which is passed to the base event.
 */
package com.obdenia.mm.ModelEvent;

public class PayResultEvent extends BaseEvent {
    public PayResultEvent(int status) {
        super(status);
    }
}
