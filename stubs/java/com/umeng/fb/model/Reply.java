// Stand-in for the Umeng feedback message (com.umeng.fb.model.Reply).
package com.umeng.fb.model;

public class Reply {

    /** "user_reply" or "dev_reply". */
    public final String type;
    public final String content;
    /** Milliseconds since the epoch. */
    public final long created_at;

    Reply(String type, String content, long created_at) {
        this.type = type;
        this.content = content;
        this.created_at = created_at;
    }
}
