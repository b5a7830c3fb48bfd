package com.obdenia.mm.notify;

import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.activity.MainActivity;
import com.obdenia.mm.utils.YWIMManager;

import de.greenrobot.event.EventBus;

/**
 * 云旺未读消息监听
 * Keeps the stored IM unread count current and posts the message badge total, push unread plus
 * IM unread, as PushMsgReceiver does.
 */
public class UnreadChangeListener implements IYWConversationUnreadChangeListener {

    private MainActivity activity;

    public UnreadChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnreadChange() {
        // The kit may call from its own thread; the shared preferences editor is only used from
        // the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int unread = YWIMManager.getInstance().getUnreadCount();
                AppConfigStore.getInstance().setYWUnread(unread);
                int count = AppConfigStore.getInstance().getXmUnread() + unread;
                EventBus.getDefault().post(new com.oblatia.framework.ui.a.UnreadCountEvent(count));
            }
        });
    }
}
