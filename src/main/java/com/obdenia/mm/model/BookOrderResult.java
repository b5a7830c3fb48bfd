package com.obdenia.mm.model;

import com.obdenia.mm.ModelEvent.BaseEvent;

/**
 * Outcome of booking a product: state is the reply sign, with the new order id on success and the
 * server's message otherwise.
 */
public class BookOrderResult extends BaseEvent {
    private String id = "";

    public BookOrderResult(int state) {
        super(state);
    }

    public BookOrderResult(int state, String msg) {
        super(state, msg);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
