/*
 * Wraps the IM kit held by ImKitManager for login, logout, the customer-service chat and unread
 * counts. Every call fetches the kit from ImKitManager anew instead of keeping it. The one piece
 * of shared state is serviceConversation: getServiceConversation stores what it looks up, and
 * markServiceConversationRead acts on that stored value, so the lookup has to come first or
 * marking does nothing.
 */
package com.obdenia.mm.utils;

import android.content.Context;

import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.obdenia.mm.im.config.ImKitManager;
import com.obdenia.mm.im.request.ServiceInfoLoader;
import com.obdenia.mm.im.ui.ServiceChatActivity;

/**
 * 云旺IM帮助类：登录、客服会话、未读数
 */
public class YWIMManager {
    private static YWIMManager instance = null;

    /**
     * The service conversation last looked up; the one marked read.
     */
    private com.alibaba.mobileim.conversation.a serviceConversation;

    public synchronized static YWIMManager getInstance() {
        if (instance == null) {
            instance = new YWIMManager();
        }
        return instance;
    }

    /**
     * 登录IM
     *
     * @param callback may be null
     */
    public void login(String userId, String password, IWxCallback callback) {
        // The callback is handed straight to the login service, so a null callback means the
        // result is not observed.
        ImKitManager.getImKit().getLoginService().login(YWLoginParam.createLoginParam(userId, password), callback);
    }

    /**
     * 退出IM
     */
    public void logout2() {
        // Logs out with no callback, so the outcome is not observed.
        ImKitManager.getImKit().getLoginService().logout(null);
    }

    /**
     * 打开客服聊天，并请求客服信息，页面标题随后换成客服昵称
     */
    public void openServiceChat(Context context, String serviceId) {
        // The chat activity is started before the info load is requested, and neither call waits
        // for the other.
        ServiceChatActivity.startActivity(context, serviceId);
        new ServiceInfoLoader().loadServiceInfo(serviceId);
    }

    /**
     * @return the conversation with the service account, or null when there is none
     */
    public com.alibaba.mobileim.conversation.a getServiceConversation(String serviceId) {
        // Each lookup replaces the stored conversation, with null as well when none is found, and
        // a null here turns markServiceConversationRead into a no-op.
        serviceConversation = getConversationService().getConversationByUserId(serviceId);
        return serviceConversation;
    }

    public void markServiceConversationRead() {
        // Stays null until a lookup has found a conversation.
        if (serviceConversation != null) {
            getConversationService().markReaded(serviceConversation);
        }
    }

    /**
     * 所有会话的未读消息数
     */
    public int getUnreadCount() {
        return getConversationService().getAllUnreadCount();
    }

    private IYWConversationService getConversationService() {
        return ImKitManager.getImKit().getConversationService();
    }
}
