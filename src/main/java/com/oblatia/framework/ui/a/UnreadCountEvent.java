/*
 * Immutable carrier of the total unread-message count, which LinganActivity.onEventMainThread
 * receives.
 */
package com.oblatia.framework.ui.a;

/**
 * 未读消息数变化事件，经EventBus发出
 */
public class UnreadCountEvent {
    private int count;

    /**
     * @param count 未读消息总数
     */
    public UnreadCountEvent(int count) {
        this.count = count;
    }

    /**
     * @return 未读消息总数
     */
    public int getCount() {
        return count;
    }
}
