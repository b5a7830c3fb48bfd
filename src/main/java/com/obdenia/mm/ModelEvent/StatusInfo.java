/*
 * Plain holder of a code, a message, a tag and an extra string, all exposed through getters.
 */
package com.obdenia.mm.ModelEvent;

public class StatusInfo {
    int code = 0;
    String message = "";
    String tag = "";
    /**
     * No setter is provided, so it stays empty unless same-package code assigns it.
     */
    String extra = "";

    /**
     * The tag is the second argument and the message the third: (2, "a", "b") gives tag "a" and
     * message "b".
     */
    public StatusInfo(int code, String tag, String msg) {
        this.code = code;
        this.message = msg;
        this.tag = tag;
    }

    public String getExtra() {
        return extra;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getTag() {
        return tag;
    }
}
