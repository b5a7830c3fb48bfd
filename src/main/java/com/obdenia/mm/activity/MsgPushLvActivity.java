/*
 * Shows system push messages as a list that grows upward: initView requests the first batch with
 * "0", and each pull-to-refresh asks for the next range, whose filtered messages are inserted
 * above the current rows. page counts full pages already received and so sets the next offset,
 * isLoading blocks retries from the loading view while a request is outstanding, and isFirstStart
 * makes the first successful reply clear the list and scroll to its end. Replies arrive as
 * PushMsgAllEvent only while registered, from onCreate or onRestart until onStop.
 */
package com.obdenia.mm.activity;

import android.os.Bundle;
import android.view.View;

import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.obdenia.mm.ModelEvent.PushMsgAllEvent;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.PushController;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.adapter.PushMsgAdapter;
import com.obdenia.mm.model.PushMsg;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MsgPushLvActivity extends LinganActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener {
    /**
     * Rows per range request, also used to test whether a reply filled whole pages.
     */
    final static int PAGE_SIZE = 10;
    PullToRefreshListView pullLv;
    PushMsgAdapter adapterPush;
    List<PushMsg> dataMsg;
    PushController pushController;

    LoadingView loadingView;
    boolean isRefresh = false;
    boolean isLoading = false;
    /**
     * Full pages received so far; the next request starts at page * PAGE_SIZE, so page 2 asks from
     * offset 20.
     */
    int page = 0;
    /**
     * True until the first successful reply, which clears the list and jumps to its last row.
     */
    boolean isFirstStart = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pull_to_refresh_list_view);
        // Registered before initView starts the first load, so a fast first answer is not lost.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        titleBarCommon.setTitle(R.string.title_mm_notify);
        pullLv = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        dataMsg = new ArrayList<>();
        adapterPush = new PushMsgAdapter(this, dataMsg);
        pullLv.getRefreshableView().setAdapter(adapterPush);
        pullLv.setOnRefreshListener(this);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        loadingView.setStatus(LoadingView.STATUS_LOADING);
        loadingView.setOnClickListener(this);
        pushController = new PushController();
        // Set before the request so a tap on the loading view during the first load is ignored.
        isLoading = true;
        pushController.loadAllPushUnread(AppConfigStore.getInstance().getXmRegid(),"0");//系统消息
    }

    /**
     * 消息列表事件
     *
     * @param event
     */
    public void onEventMainThread(PushMsgAllEvent event) {
        isLoading = false;
        pullLv.setPullToRefreshEnabled(true);
        closeOnRefresh();
        // On state 3 or 4 pulling is disabled only when nothing is shown yet, so rows already
        // loaded can still be pulled for more.
        if (event.getState() == 3) {
            loadingView.setStatus(LoadingView.STATUS_NONETWORK);
            if (dataMsg.size() == 0) {
                pullLv.setPullToRefreshEnabled(false);
            }
        } else if (event.getState() == 4) {
            loadingView.setStatus(LoadingView.STATUS_NODATA);
            if (dataMsg.size() == 0) {
                pullLv.setPullToRefreshEnabled(false);
            }
        } else {
            // msgs holds what filterPushType0 keeps, while the paging test below uses the
            // unfiltered reply size.
            List<PushMsg> msgs = pushController.filterPushType0(event.getPushMsgAll());
            // Pages count stored messages of every type, as the cache hands them out. Only full,
            // non-empty pages suggest more may exist: 10 or 20 messages advance page by 1 or 2,
            // while 7 or 0 disable further pulls.
            int received = event.getPushMsgAll().size();
            if (received != 0 && received % PAGE_SIZE == 0) {
                page += received / PAGE_SIZE;
            } else {
                pullLv.setPullToRefreshEnabled(false);//不能够分页 不能下拉刷新
            }
            if (isFirstStart) {
                dataMsg.clear();
            }
            // Inserting at index 0 puts the newly fetched range above the rows already shown.
            dataMsg.addAll(0,msgs);
            adapterPush.notifyDataSetChanged();
            if (dataMsg.size() == 0) {
                loadingView.setStatus(LoadingView.STATUS_NODATA);
            }
            if (isFirstStart) {
                scrollToBottom();
                isFirstStart = false;
            }
        }

    }

    private void scrollToBottom() {
        // Selects the last row, so the first load opens at the end of the list.
        pullLv.getRefreshableView().setSelection(adapterPush.getCount() - 1);
    }

    private void closeOnRefresh() {
        loadingView.hide();
        pullLv.onRefreshComplete();
    }

    @Override
    public void onRefresh() {
        isRefresh = false;
        isLoading = true;
        // Requests the range right after the pages already counted, PAGE_SIZE rows long.
        pushController.loadAllPushUnreadRange(page * PAGE_SIZE, PAGE_SIZE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A reply sent while stopped is not delivered, so a retry is allowed again.
        isLoading = false;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // The loading view is the only view given this listener; taps while a request is
        // outstanding are dropped.
        if (isLoading) {
            return;
        }
        onRefresh();
    }
}
