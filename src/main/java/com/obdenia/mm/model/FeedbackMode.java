/*
 * Holds a single unread feedback count. The count is given at construction, since no no-argument
 * constructor exists, and the field has package access.
 */
package com.obdenia.mm.model;

public class FeedbackMode {

    int feedUnRead = 0;

    public FeedbackMode(int read) {
        feedUnRead = read;
    }

    public int getFeedUnRead() {
        return feedUnRead;
    }

    public void setFeedUnRead(int feedUnRead) {
        this.feedUnRead = feedUnRead;
    }
}
