// Stand-in for the Alibaba OpenIM SDK kit (com.alibaba.mobileim.YWIMKit): its conversation and
// contact services, and the chat page, shown here as a plain page naming the contact.
package com.alibaba.mobileim;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.YWContactService;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.a;
import com.alibaba.mobileim.login.IYWLoginService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class YWIMKit {

    private final IYWConversationService conversationService = new ConversationService();
    private final YWContactService contactService = new YWContactService();
    private final IYWLoginService loginService = new LoginService();

    YWIMKit() {
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public YWContactService getContactService() {
        return contactService;
    }

    /** The chat page for one customer-service contact. */
    public Fragment getChattingFragment(EServiceContact contact) {
        ChattingFragment fragment = new ChattingFragment();
        Bundle args = new Bundle();
        args.putString(ChattingFragment.CONTACT_ID, contact.getUserId());
        fragment.setArguments(args);
        return fragment;
    }

    /** Chat page: shows the id of the contact it talks to. */
    public static class ChattingFragment extends Fragment {
        static final String CONTACT_ID = "contactId";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(getActivity());
            view.setText(getArguments().getString(CONTACT_ID));
            return view;
        }
    }

    /** No IM server is reached: the login answers at once, and the user id is kept until logout. */
    private static class LoginService implements IYWLoginService {
        private volatile String userId;

        @Override
        public void login(YWLoginParam param, IWxCallback callback) {
            userId = param.getUserId();
            if (callback != null) {
                callback.onSuccess(userId);
            }
        }

        @Override
        public void logout(IWxCallback callback) {
            userId = null;
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    /** Keeps the total unread count and tells the listeners when it changes. */
    private static class ConversationService implements IYWConversationService {
        private final List<IYWConversationUnreadChangeListener> listeners = new CopyOnWriteArrayList<>();
        private final Map<String, a> conversations = new ConcurrentHashMap<>();
        private volatile int allUnreadCount;

        @Override
        public a getConversationByUserId(String userId) {
            a conversation = conversations.get(userId);
            if (conversation == null) {
                conversation = new a(YWConversationType.SHOP, 0, null);
                conversations.put(userId, conversation);
            }
            return conversation;
        }

        @Override
        public void markReaded(a conversation) {
            for (Map.Entry<String, a> e : conversations.entrySet()) {
                if (e.getValue() == conversation && conversation.a() > 0) {
                    e.setValue(new a(conversation.getConversationType(), 0, conversation.d()));
                    setAllUnreadCount(Math.max(0, allUnreadCount - conversation.a()));
                }
            }
        }

        @Override
        public void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
            listeners.remove(listener);
        }

        @Override
        public int getAllUnreadCount() {
            return allUnreadCount;
        }

        @Override
        public void setAllUnreadCount(int count) {
            allUnreadCount = count;
            for (IYWConversationUnreadChangeListener listener : listeners) {
                listener.onUnreadChange();
            }
        }
    }
}
