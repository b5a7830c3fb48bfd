/*
 * Shows a message-center list whose row 0 summarises the customer-service chat, optionally
 * followed by a system-notification summary row and one row per community push message. Loading
 * runs in two stages: initView and onRefresh ask PushController for the unread count, the
 * PushUnreadMsgEvent handler builds the system row when the reply carries data and then, in every
 * branch, requests the full message list with "1", and the PushMsgAllEvent handler rebuilds the
 * rows from scratch. msgHistory and dataCommunityType are shared by those handlers and by the
 * click handlers, which map list positions back into dataCommunityType. Replies reach this screen
 * only while it is registered with EventBus, from onCreate or onRestart until onStop.
 */
package com.obdenia.mm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.mobileim.conversation.YWAudioMessageBody;
import com.alibaba.mobileim.conversation.YWGeoMessageBody;
import com.alibaba.mobileim.conversation.YWImageMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.sdk.core.AppUtils;
import com.oblatia.sdk.core.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.ModelEvent.PushMsgAllEvent;
import com.obdenia.mm.ModelEvent.PushUnreadMsgEvent;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.UrlRouter;
import com.obdenia.mm.controller.PushController;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.adapter.MsgHistoryAdapter;
import com.obdenia.mm.dialog.DialogNotifyOnClose;
import com.obdenia.mm.model.MsgHistoryModel;
import com.obdenia.mm.model.PushMsg;
import com.obdenia.mm.tools.AppPreferences;
import com.obdenia.mm.utils.TimeFormatUtil;
import com.obdenia.mm.utils.YWIMManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MsgListActivity extends LinganActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {
    PullToRefreshListView pullLv;
    MsgHistoryAdapter adapterHistory;
    /**
     * Rows shown by adapterHistory, in order: service row at 0, then the system row if
     * dataSysHistoryMsg is set, then one row per dataCommunityType entry; the adapter was built on
     * this list, so it is cleared and refilled, never reassigned.
     */
    List<MsgHistoryModel> msgHistory;
    /**
     * Community push messages behind the rows after the system row; reassigned to the
     * filterPushType1 result on each successful PushMsgAllEvent, and read by position in
     * onItemClick and onClick.
     */
    List<PushMsg> dataCommunityType;
    PushController pushController;
    /**
     * System-notification summary row built from a successful unread-count reply; null until then,
     * and once set it is re-added on every list rebuild.
     */
    MsgHistoryModel dataSysHistoryMsg;
    AppPreferences userCache;
    LoadingView loadingView;

    boolean isRefresh = true;
    boolean isUnreadCompelete = false;//是否执行完系统消息

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "xx");
        setContentView(R.layout.pull_to_refresh_list_view);
        // Registered before initView starts the first load, so its replies can reach the handlers
        // below.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        titleBarCommon.setTitle(R.string.message);
        titleBarCommon.setRightTextViewString(R.string.ignore_message);
        titleBarCommon.setRightTextViewListener(this);
        pullLv = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        msgHistory = new ArrayList<>();
        dataCommunityType = new ArrayList<>();
        // Seeds row 0 with the service summary so the list shows something before any reply
        // arrives.
        msgHistory.add(getLocMsgHistory());
        adapterHistory = new MsgHistoryAdapter(this, msgHistory);
        pullLv.getRefreshableView().setAdapter(adapterHistory);
        pullLv.getRefreshableView().setOnItemClickListener(this);
        pullLv.setOnRefreshListener(this);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        pushController = new PushController();
        pushController.loadLocalPushUnread();
        // The reply to this request arrives as PushUnreadMsgEvent and starts the second loading
        // stage.
        pushController.loadPushUnreadCount(AppConfigStore.getInstance().getXmRegid());
        userCache = AppPreferences.getInstance();
        // Offers a dialog when system notifications are switched off for the app.
        if (!AppUtils.areNotificationsEnabled(this)) {
            new DialogNotifyOnClose(this).show();
        }
    }

    /**
     * Position 0 opens the service chat, or the login screen when there is no token; position 1
     * opens the system list only when its row has type "0"; every other position maps into
     * dataCommunityType.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {//跳转至客服窗口
            MobclickAgent.onEvent(this, "xx_zx");
            if (!TextUtils.isEmpty(userCache.getToken())) {
                AppConfigStore.getInstance().setYWUnread(0);
                YWIMManager.getInstance().openServiceChat(this, "service_agent01");
            } else {
                LoginActivity.startActivity(this);
                ToastUtils.showToast(this, "请先登录");
            }
        } else if (position == 1 && msgHistory.get(position).getType().equals("0")) {
            //先跳转系统消息
            MobclickAgent.onEvent(this, "xx_tz");
            AppConfigStore.getInstance().setXmUnread(0);
            setPushMsgRead(1);//设置未读为0
            startActivity(new Intent(this, MsgPushLvActivity.class));
        } else {
            int dataIndex;
            // The system row is present exactly when there are two more rows than community
            // messages: with 5 messages and 7 rows, position 3 gives index 1; with 6 rows,
            // position 3 gives index 2.
            if (dataCommunityType.size() + 2 == msgHistory.size()) {
                dataIndex = position - 2;//跳过客服项和系统消息项
            } else {
                dataIndex = position - 1;//只跳过客服项
            }
            /**
             * 执行Url页面跳转
             */
            UrlRouter.openUrl(this,
                    dataCommunityType.get(dataIndex).getUser_push().getUrl(),
                    dataCommunityType.get(dataIndex).getUser_push().getHref());
            /**
             * 设置unread = 0;
             */
            if (msgHistory.get(position).getUnread() != 0) {
                // Only an unread row lowers the global count, and only by one, so tapping an
                // already read row changes no counters.
                int xmUnread = AppConfigStore.getInstance().getXmUnread() - 1;
                AppConfigStore.getInstance().setXmUnread(xmUnread);
                msgHistory.get(position).setUnread(0);
                // Stores the tapped message through savePushMsg, the same call onClick makes for
                // every message.
                pushController.savePushMsg(dataCommunityType.get(dataIndex));
                // The adapter refresh is posted 100 ms later through handlerAdpterNotify rather
                // than run here.
                handlerAdpterNotify.sendEmptyMessageDelayed(0, 100);
            }
        }

    }

  @Override
    public void onRefresh() {
        // Restarts the two-stage load from the unread-count request; the pull indicator closes
        // when PushUnreadMsgEvent arrives.
        isRefresh = true;
        pushController.loadPushUnreadCount(AppConfigStore.getInstance().getXmRegid());
    }

    /**
     * Builds row 0: with no token, or no conversation for "service_agent01", it returns the
     * setEmptyService placeholder; otherwise the last message's body type picks the preview
     * (location, image and voice labels, else its text or the no-message string) and its timestamp
     * gives a relative date. With no last message only preview, icon and title are set.
     */
    private MsgHistoryModel getLocMsgHistory() {
        MsgHistoryModel history;
        if (TextUtils.isEmpty(AppPreferences.getInstance().getToken())) {
            history = setEmptyService();
        } else {
            history = new MsgHistoryModel();
            com.alibaba.mobileim.conversation.a conversation = YWIMManager.getInstance().getServiceConversation("service_agent01");
            if (conversation == null) {
                history = setEmptyService();
            } else {
                YWMessage ywMsg = conversation.d();
                if (ywMsg != null) {
                    if (ywMsg.getMessageBody() instanceof YWGeoMessageBody) {
                        history.setLastMsg("地理位置");
                    } else if (ywMsg.getMessageBody() instanceof YWImageMessageBody) {
                        history.setLastMsg("图片");
                    } else if (ywMsg.getMessageBody() instanceof YWAudioMessageBody) {
                        history.setLastMsg("语音");
                    } else {
                        if (TextUtils.isEmpty(ywMsg.getMessageBody().getContent())) {
                            history.setLastMsg(getString(R.string.no_services_lastmsg));
                        } else {
                            history.setLastMsg(ywMsg.getMessageBody().getContent());
                        }
                    }
                    history.setUnread(conversation.a());
                    history.setDate(TimeFormatUtil.toRelativeTime(new Date(ywMsg.getTimeInMillisecond())));
                } else {
                    history.setLastMsg(getString(R.string.no_services_lastmsg));
                }
                history.setIcon(R.drawable.ic_msg_history_service);
                history.setTitle(getString(R.string.online_server));
            }
        }
        return history;
    }

    /**
     * Placeholder service row with an empty date and zero unread, used when the user is logged out
     * or no service conversation exists.
     */
    private MsgHistoryModel setEmptyService() {
        MsgHistoryModel history;
        history = new MsgHistoryModel();
        history.setIcon(R.drawable.ic_msg_history_service);
        history.setDate("");
        history.setTitle(getString(R.string.online_server));
        history.setUnread(0);
        history.setLastMsg(getString(R.string.no_services_lastmsg));
        return history;
    }

    public void onEventMainThread(PushUnreadMsgEvent pushUnreadMsgEvent) {
        // The pull indicator and loading view are closed whatever the reply state.
        pullLv.onRefreshComplete();
        loadingView.setStatus(LoadingView.STATUS_HIDE);
        // States 3 and 4, or a null payload, skip the system row; all branches go on to request
        // the full list, so the visible rows change only in the PushMsgAllEvent handler.
        if (pushUnreadMsgEvent.getState() == 3) {
            getCommunityMsgOnNoSysMsg();
        } else if (pushUnreadMsgEvent.getState() == 4) {
            getCommunityMsgOnNoSysMsg();
        } else if (pushUnreadMsgEvent.getPushUnread() == null) {
            getCommunityMsgOnNoSysMsg();
        } else {//消息与网络都正常的情况下
            dataSysHistoryMsg = new MsgHistoryModel();
            dataSysHistoryMsg.setTitle(getString(R.string.title_mm_notify));
            dataSysHistoryMsg.setUnread(pushUnreadMsgEvent.getPushUnread().getCount());
            // Push time is parsed with the pattern "yyyy-MM-dd HH:mm" before being shown as
            // relative time.
            dataSysHistoryMsg.setDate(TimeFormatUtil.toRelativeTime(TimeFormatUtil.parseDate("yyyy-MM-dd HH:mm", pushUnreadMsgEvent.getPushUnread().getPush_time())));
            if (pushUnreadMsgEvent.getPushUnread().getUser_push() != null) {
                dataSysHistoryMsg.setLastMsg(pushUnreadMsgEvent.getPushUnread().getUser_push().getP_content());
            }
            dataSysHistoryMsg.setIcon(R.drawable.ic_feed_back_dev);
            dataSysHistoryMsg.setType("0");
            isUnreadCompelete = true;
            pushController.loadAllPushUnread(AppConfigStore.getInstance().getXmRegid(), "1");
        }

    }

    /**
     * 没有系统消息时，直接获取社区消息列表
     */
    private void getCommunityMsgOnNoSysMsg() {
        pushController.loadAllPushUnread(AppConfigStore.getInstance().getXmRegid(), "1");
    }

    /**
     * 消息列表事件
     *
     * @param event
     */
    public void onEventMainThread(PushMsgAllEvent event) {
        // Rebuilds every row from scratch, re-reading the service summary each time; on state 3 or
        // 4 only the service row is left.
        pullLv.setPullToRefreshEnabled(true);
        msgHistory.clear();
        msgHistory.add(getLocMsgHistory());
        if (event.getState() != 3 && event.getState() != 4) {
            if (dataSysHistoryMsg != null) {
                msgHistory.add(dataSysHistoryMsg);
            }
            dataCommunityType = pushController.filterPushType1(event.getPushMsgAll());
            for (PushMsg item : dataCommunityType) {
                MsgHistoryModel history = new MsgHistoryModel();
                history.setLastMsg(item.getUser_push().getP_content());
                history.setTitle(item.getUser_push().getTitle());
                history.setDate(TimeFormatUtil.toRelativeTime(TimeFormatUtil.parseDate("yyyy-MM-dd HH:mm", item.getPush_time())));
                // A read message shows 0 and an unread one exactly 1, so each unread community row
                // adds one to the unread total.
                if (item.isRead()) {
                    history.setUnread(0);
                } else {
                    history.setUnread(1);
                }
                history.setType("1");
                history.setType(item.getUser_push().getType());
                history.setPic(item.getUser_push().getIcon());
                msgHistory.add(history);
            }
        }
        adapterHistory.notifyDataSetChanged();

    }

    /**
     * Created during activity construction on the main thread, so the delayed notifyDataSetChanged
     * runs on the UI thread.
     */
    Handler handlerAdpterNotify = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adapterHistory.notifyDataSetChanged();
        }
    };

    @Override
    public void onEventMainThread(com.oblatia.framework.ui.a.UnreadCountEvent event) {
        // Any UnreadCountEvent restarts the full two-stage reload.
        onRefresh();
    }

    /**
     * 将指定位置的消息标记为已读
     *
     * @param position
     */
    private void setPushMsgRead(int position) {
        msgHistory.get(position).setUnread(0);
        adapterHistory.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Registered from onCreate (before the first load) or onRestart until onStop; replies
        // posted while stopped are not delivered to this screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Pairs with the unregister in onStop so events resume when the screen returns.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only the title bar's right text registers this listener here; it clears unread on every row,
     * zeroes both global counts, marks the service conversation read and stores every community
     * message through savePushMsg.
     */
    @Override
    public void onClick(View v) {
        for (int i = 0; i < msgHistory.size(); i++) {
            msgHistory.get(i).setUnread(0);
        }
        AppConfigStore.getInstance().setXmUnread(0);
        AppConfigStore.getInstance().setYWUnread(0);//阿里未读消息
        //标记阿里消息已读
        YWIMManager.getInstance().markServiceConversationRead();
        //清除社区消息，标记已读
        for (PushMsg item : dataCommunityType) {
            pushController.savePushMsg(item);
        }
        adapterHistory.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //设置页面不需要红点通知
        setIsShowMsgFloat(false);
    }
}
