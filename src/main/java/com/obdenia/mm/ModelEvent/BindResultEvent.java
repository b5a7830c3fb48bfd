/*
 * Event that carries only a status, with an optional message, and passes both straight to the base
 * event.
 */
package com.obdenia.mm.ModelEvent;

public class BindResultEvent extends BaseEvent {
    public BindResultEvent(int status, String msg) {
        super(status, msg);
    }

    public BindResultEvent(int status) {
        super(status);
    }
}
