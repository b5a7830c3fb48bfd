/*
 * Event whose status and message are both forwarded to the base event.
 */
package com.obdenia.mm.ModelEvent;

public class ProductCollectEvent extends BaseEvent {
    public ProductCollectEvent(int status, String msg) {
        super(status, msg);
    }
}
