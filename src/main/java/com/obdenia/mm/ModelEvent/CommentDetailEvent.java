package com.obdenia.mm.ModelEvent;

/**
 * Outcome of sending a reply from the floor detail page: the reply code, the message and the new
 * reply's id.
 */
public class CommentDetailEvent extends BaseEvent {
    private String id;

    public CommentDetailEvent(int status, String msg, String id) {
        super(status, msg);
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
