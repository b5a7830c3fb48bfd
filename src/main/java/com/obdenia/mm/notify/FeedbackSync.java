package com.obdenia.mm.notify;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;
import com.obdenia.mm.model.FeedbackMode;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 友盟反馈未读同步
 * A developer reply counts as unread while it is newer than the last time the feedback screen
 * was opened. The count goes out as a FeedbackMode event.
 */
public class FeedbackSync {

    private FeedbackAgent agent;
    private SharedPreferences prefs;

    public FeedbackSync(Context context) {
        agent = new FeedbackAgent(context);
        prefs = context.getSharedPreferences("FeedbackSync", Context.MODE_PRIVATE);
    }

    /**
     * Fetches new replies; the unread count is posted when the sync answers.
     */
    public void syncFeedback() {
        agent.getDefaultConversation().sync(syncListener);
    }

    /**
     * Called when the feedback screen opens: every reply so far counts as read.
     */
    public void clearUnread() {
        prefs.edit().putLong("lastRead", System.currentTimeMillis()).commit();
        EventBus.getDefault().post(new FeedbackMode(0));
    }

    SyncListener syncListener = new SyncListener() {
        @Override
        public void onReceiveDevReply(List<Reply> devReplys) {
            long lastRead = prefs.getLong("lastRead", 0);
            int unread = 0;
            // The whole conversation is counted, so replies from earlier syncs stay unread until
            // the feedback screen is opened.
            for (Reply reply : agent.getDefaultConversation().getReplyList()) {
                if ("dev_reply".equals(reply.type) && reply.created_at > lastRead) {
                    unread++;
                }
            }
            EventBus.getDefault().post(new FeedbackMode(unread));
        }

        @Override
        public void onSendUserReply(List<Reply> userReplys) {
        }
    };
}
