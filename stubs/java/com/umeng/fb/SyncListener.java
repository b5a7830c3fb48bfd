// Stand-in for the Umeng feedback SDK sync callback (com.umeng.fb.SyncListener).
package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

public interface SyncListener {

    /** Developer replies that arrived in this sync. */
    void onReceiveDevReply(List<Reply> devReplies);

    /** User replies that were sent in this sync. */
    void onSendUserReply(List<Reply> userReplies);
}
