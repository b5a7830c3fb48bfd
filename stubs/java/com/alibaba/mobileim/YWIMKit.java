// Stand-in for the Alibaba OpenIM SDK kit (com.alibaba.mobileim.YWIMKit): its conversation and
// contact services, and the chat page, shown here as a plain page naming the contact, with the
// reply bar and location messages of the chat page's operation advice.
package com.alibaba.mobileim;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.YWContactService;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWGeoMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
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

    /**
     * Chat page: the id of the contact it talks to, the conversation's latest message and those sent
     * while it is open, and a reply bar with the items of the operation advice bound for the chat
     * page. A location message shows the advice's view, and a tap on it goes to the advice.
     */
    public static class ChattingFragment extends Fragment implements Pointcut {
        static final String CONTACT_ID = "contactId";

        private IMChattingPageOperateion advice;
        private a conversation;
        private LinearLayout messages;
        private YWMessage shown;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            String contactId = getArguments().getString(CONTACT_ID);
            advice = operationAdvice();
            conversation = ((YWIMKit) c.a()).getConversationService().getConversationByUserId(contactId);
            LinearLayout page = new LinearLayout(getActivity());
            page.setOrientation(LinearLayout.VERTICAL);
            TextView contact = new TextView(getActivity());
            contact.setText(contactId);
            page.addView(contact);
            messages = new LinearLayout(getActivity());
            messages.setOrientation(LinearLayout.VERTICAL);
            page.addView(messages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            LinearLayout replyBar = new LinearLayout(getActivity());
            for (final ReplyBarItem item : advice.getReplybarItems(this, conversation)) {
                TextView button = new TextView(getActivity());
                button.setText(item.getItemLabel());
                button.setCompoundDrawablesWithIntrinsicBounds(0, item.getItemImageRes(), 0, 0);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        advice.onReplyBarItemClick(ChattingFragment.this, item, conversation);
                        showLatest();
                    }
                });
                replyBar.addView(button);
            }
            page.addView(replyBar);
            showLatest();
            return page;
        }

        /** The bound operation advice, made as the SDK makes it, or the SDK's defaults. */
        private IMChattingPageOperateion operationAdvice() {
            Class adviceClass = AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT);
            if (adviceClass == null) {
                return new IMChattingPageOperateion(this);
            }
            try {
                return (IMChattingPageOperateion) adviceClass.getConstructor(Pointcut.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Adds the conversation's latest message to the page unless it is shown already. */
        private void showLatest() {
            final YWMessage message = conversation.d();
            if (message == null || message == shown) {
                return;
            }
            shown = message;
            View view = null;
            if (message.getMessageBody() instanceof YWGeoMessageBody) {
                view = advice.getCustomGeoMessageView(this, message);
            }
            if (view == null) {
                view = new TextView(getActivity());
                ((TextView) view).setText(message.getMessageBody().getContent());
            }
            if (message.getMessageBody() instanceof YWGeoMessageBody) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        advice.onGeoMessageClick(ChattingFragment.this, message);
                    }
                });
            }
            messages.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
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
