/*
 * Event whose status and message are both handed to the base event.
 */
package com.obdenia.mm.ModelEvent;

public class OrderCancelEvent extends BaseEvent {
    public OrderCancelEvent(int status, String msg) {
        super(status, msg);
    }
}
