/*
 * Fetches push messages and the unread count through one PushApi, and merges server results with a
 * local message cache that it reads and writes through the same PushApi. The network loaders run
 * inside tasks passed to the inherited execute and post PushMsgAllEvent or PushUnreadMsgEvent on
 * the default EventBus. These events carry messages, or code 4 for a non-1 server sign and 3 for a
 * failed request. The local loaders post cached messages without any request.
 */
package com.obdenia.mm.controller;

import android.text.TextUtils;

import com.obdenia.mm.ModelEvent.PushMsgAllEvent;
import com.obdenia.mm.ModelEvent.PushUnreadMsgEvent;
import com.obdenia.mm.api.PushApi;
import com.obdenia.mm.model.HttpResponse;
import com.obdenia.mm.model.PushMsg;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushController extends com.oblatia.framework.biz.a.BizManager {

    PushApi pushRepository;

    public PushController() {
        pushRepository = new PushApi();
    }

    /**
     * 抓取所有推送未读消息
     */
    public void loadAllPushUnread(final String last_id, final String last) {
        // Only last_id is sent to the server. last only decides below whether the new messages are
        // merged with the cache.
        this.execute("getAllPushUnread", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<PushMsg>>> resultHttpResponse = pushRepository.getPushMessages(last_id);
                if (resultHttpResponse.isSuccess()) {
                    if (resultHttpResponse.getResult().getSign() == 1) {
                        if (resultHttpResponse.getResult().getD().size() != 0) {
                            PushMsgAllEvent pushMsgAllEvent;
                            // last must be non-null. With "1", the new messages are reversed and
                            // put in front of the cached ones, so server list [a, b, c] and cache
                            // [x, y] give [c, b, a, x, y].
                            if (last.equals("1")) {
                                List<PushMsg> msgList = pushRepository.getCachedPushMessages();
                                // The reverse is done in place on the server list. The list cached
                                // after the post is therefore also in reversed order on this
                                // branch, while the other branch caches it in server order.
                                Collections.reverse(resultHttpResponse.getResult().getD());
                                msgList.addAll(0, resultHttpResponse.getResult().getD());
                                pushMsgAllEvent = new PushMsgAllEvent(msgList);

                            } else {
                                pushMsgAllEvent = new PushMsgAllEvent(resultHttpResponse.getResult().getD());
                            }
                            EventBus.getDefault().post(pushMsgAllEvent);
                            // Only the new server messages are written, after the post, not the
                            // merged list.
                            pushRepository.cachePushMessages(resultHttpResponse.getResult().getD());

                        } else {
                            // An empty server list still produces an event carrying the whole
                            // cache, so on sign 1 subscribers receive a list whether or not the
                            // server had new messages.
                            List<PushMsg> msgList = pushRepository.getCachedPushMessages();
                            PushMsgAllEvent pushMsgAllEvent = new PushMsgAllEvent(msgList);
                            EventBus.getDefault().post(pushMsgAllEvent);
                        }
                    } else {
                        PushMsgAllEvent pushMsgAllEvent = new PushMsgAllEvent(4);
                        EventBus.getDefault().post(pushMsgAllEvent);
                    }
                } else {
                    PushMsgAllEvent pushMsgAllEvent = new PushMsgAllEvent(3);
                    EventBus.getDefault().post(pushMsgAllEvent);
                }
            }
        });
    }


    /**
     * Reads only the cache and hands from and length to getCachedPushMessagesRange unchanged. This
     * and loadLocalPushUnread share the task name getAllPushUnread with the network loader.
     */
    public void loadAllPushUnreadRange(final int from, final int length) {
        this.execute("getAllPushUnread", new Runnable() {
            @Override
            public void run() {
                List<PushMsg> msgList = pushRepository.getCachedPushMessagesRange(from, length);
                PushMsgAllEvent pushMsgAllEvent = new PushMsgAllEvent(msgList);
                EventBus.getDefault().post(pushMsgAllEvent);
            }
        });
    }

    /**
     * 抓取Push Msg
     */
    public void loadLocalPushUnread() {
        this.execute("getAllPushUnread", new Runnable() {
            @Override
            public void run() {
                List<PushMsg> msgList = pushRepository.getCachedPushMessages();
                PushMsgAllEvent pushMsgAllEvent = new PushMsgAllEvent(msgList);
                EventBus.getDefault().post(pushMsgAllEvent);
            }
        });
    }


    /**
     * 接收单条服务端的push信息
     */
    public void loadPushUnreadCount(final String userId) {
        this.execute("getPushUnreadCount", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<PushMsg>> resultHttpResponse = pushRepository.getPushCount(userId);
                if (resultHttpResponse.isSuccess()) {
                    if (resultHttpResponse.getResult().getSign() == 1) {
                        PushUnreadMsgEvent pushUnreadMsgEvent;
                        // A payload counts as a new message only if it is non-null with a
                        // non-empty p_id. Otherwise the cached single message is used instead.
                        if (resultHttpResponse.getResult().getD() != null && !TextUtils.isEmpty(resultHttpResponse.getResult().getD().getP_id())) {
                            // getUser_push() and its type must be non-null here. Only type "0" is
                            // posted and cached, and any other type posts an event holding null.
                            if (resultHttpResponse.getResult().getD().getUser_push().getType().equals("0")) {
                                pushUnreadMsgEvent = new PushUnreadMsgEvent(resultHttpResponse.getResult().getD());
                                EventBus.getDefault().post(pushUnreadMsgEvent);

                                List<PushMsg> pushMsgList = new ArrayList<PushMsg>();
                                pushMsgList.add(resultHttpResponse.getResult().getD());

                                // The single message is wrapped in a one-item list because
                                // cachePushMessages takes a list.
                                pushRepository.cachePushMessages(pushMsgList);

                            } else {
                                pushUnreadMsgEvent = new PushUnreadMsgEvent(null);
                                EventBus.getDefault().post(pushUnreadMsgEvent);
                            }
                        } else {
                            // getCachedPushMessage must return a non-null message, since
                            // getUser_push is called on it directly.
                            PushMsg pushMsg = pushRepository.getCachedPushMessage();
                            if (pushMsg.getUser_push() != null) {
                                pushUnreadMsgEvent = new PushUnreadMsgEvent(pushMsg);
                                EventBus.getDefault().post(pushUnreadMsgEvent);
                            } else {
                                pushUnreadMsgEvent = new PushUnreadMsgEvent(null);
                                EventBus.getDefault().post(pushUnreadMsgEvent);
                            }
                        }
                    } else {
                        PushUnreadMsgEvent pushUnreadMsgEvent = new PushUnreadMsgEvent(4);
                        EventBus.getDefault().post(pushUnreadMsgEvent);
                    }
                } else {
                    PushUnreadMsgEvent pushUnreadMsgEvent = new PushUnreadMsgEvent(3);
                    EventBus.getDefault().post(pushUnreadMsgEvent);
                }
            }
        });
    }

    /**
     * @param pushMsgList
     * @return 活动推送
     */
    public List<PushMsg> filterPushType0(List<PushMsg> pushMsgList) {
        // Keeps, in their original order, the messages whose user_push type is "0" and skips those
        // with no user_push. The input list is not changed, and a user_push with a null type
        // throws.
        List<PushMsg> typesPushList = new ArrayList<>();
        for (int i = 0; i < pushMsgList.size(); i++) {
            if (pushMsgList.get(i).getUser_push() != null) {
                if (pushMsgList.get(i).getUser_push().getType().equals("0")) {
                    typesPushList.add(pushMsgList.get(i));
                }
            }
        }
        return typesPushList;
    }

    /**
     * @param pushMsgList
     * @return 回复推送
     */
    public List<PushMsg> filterPushType1(List<PushMsg> pushMsgList) {
        // Applies the same filter as filterPushType0 with type "1". A message lands in at most one
        // of the two results, and messages of any other type are in neither.
        List<PushMsg> typesPushList = new ArrayList<>();
        for (int i = 0; i < pushMsgList.size(); i++) {
            if (pushMsgList.get(i).getUser_push() != null) {
                if (pushMsgList.get(i).getUser_push().getType().equals("1")) {
                    typesPushList.add(pushMsgList.get(i));
                }
            }
        }
        return typesPushList;
    }

    public void savePushMsg(PushMsg pushMsg) {
        pushRepository.cachePushMessage(pushMsg);
    }
}
