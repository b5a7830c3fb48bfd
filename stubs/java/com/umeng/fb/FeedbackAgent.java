// Stand-in for the Umeng feedback SDK (com.umeng.fb.FeedbackAgent). No feedback server is reached:
// the user's conversation and contact are kept in memory for the life of the process.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {

    private static final Conversation DEFAULT_CONVERSATION = new Conversation();
    private static UserInfo userInfo;

    public FeedbackAgent(Context context) {
    }

    public Conversation getDefaultConversation() {
        return DEFAULT_CONVERSATION;
    }

    /** The user's contact details, or null before any were set. */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    /** Sends the contact details to the feedback server; the stand-in keeps them where they are. */
    public void updateUserInfo() {
    }

    /** Syncs the default conversation without a listener. */
    public void sync() {
        DEFAULT_CONVERSATION.sync(null);
    }

    /** Allows voice feedback; the stand-in's feedback is text only. */
    public void openAudioFeedback() {
    }

    /** Allows pushes of developer replies; the stand-in has no developer side. */
    public void openFeedbackPush() {
    }
}
