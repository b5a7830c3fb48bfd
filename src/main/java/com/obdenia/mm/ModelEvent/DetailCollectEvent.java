/*
 * Event whose status and message are both forwarded to the base event.
 */
package com.obdenia.mm.ModelEvent;

public class DetailCollectEvent extends BaseEvent {
    public DetailCollectEvent(int status, String msg) {
        super(status, msg);
    }
}
