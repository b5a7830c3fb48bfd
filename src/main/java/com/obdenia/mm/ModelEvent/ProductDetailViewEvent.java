/*
 * Event holding only a status, which is passed to the base event.
 */
package com.obdenia.mm.ModelEvent;

public class ProductDetailViewEvent extends BaseEvent {
    public ProductDetailViewEvent(int status) {
        super(status);
    }
}
