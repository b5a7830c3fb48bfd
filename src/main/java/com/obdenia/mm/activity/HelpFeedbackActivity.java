package com.obdenia.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.framework.ui.views.ListViewFooterController;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.UserController;
import com.obdenia.mm.adapter.HotIssuesAdapter;
import com.obdenia.mm.model.HotIssuesMode;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助与反馈界面
 *
 */
public class HelpFeedbackActivity extends LinganActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener {
    boolean isRefresh = true;
    /**
     * Starts at 0. A refresh resets it to 0, and each load at the list bottom adds 1 when rows
     * exist.
     */
    int page = 0;// 加载下一页的参数

    UserController profileController;

    View headerView;
    HotIssuesAdapter hotIssuesAdapter;
    PullToRefreshListView pullLv;
    LoadingView loadingView;
    ArrayList<HotIssuesMode> datas;
    ListViewFooterController listViewFooterController;
    View vFootView;
    TextView tvFeedUnread;
    int feedUnRead;

    /**
     * 跳转帮助与反馈
     * @param context 上下文
     */
    public static void startActivity(Context context, int feedUnRead) {
        Intent it = new Intent(context, HelpFeedbackActivity.class);
        // The key "feedUnRead" must match handlerIntentData. A missing extra reads as 0, which
        // hides the badge.
        it.putExtra("feedUnRead",feedUnRead);
        context.startActivity(it);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_feedback);
        // Registered before findView, which starts the first loadHotIssues whose result arrives in
        // onEventMainThread.
        EventBus.getDefault().register(this);
        handlerIntentData();
        findView();
    }

    private void handlerIntentData() {
        feedUnRead = getIntent().getIntExtra("feedUnRead",0);
    }

    private void findView() {
        titleBarCommon.setTitle(R.string.help_feedback);
        pullLv = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // initHeader needs pullLv, so it must follow the findViewById above.
        initHeader();
        pullLv.getRefreshableView().setOnItemClickListener(this);
        pullLv.setOnRefreshListener(this);
        pullLv.setOnScrollListener(this);

        loadingView = (LoadingView) findViewById(R.id.loadingView);
        loadingView.setOnClickListener(this);

        findViewById(R.id.btn_feedback).setOnClickListener(this);
        tvFeedUnread = (TextView) findViewById(R.id.tv_feed_unread);

        listViewFooterController = ListViewFooterController.getInstance();
        vFootView = listViewFooterController.createFooterView(LayoutInflater.from(this));
        pullLv.getRefreshableView().addFooterView(vFootView);
        listViewFooterController.hideFooter(vFootView);
        datas = new ArrayList<HotIssuesMode>();
        hotIssuesAdapter = new HotIssuesAdapter(this, datas);
        pullLv.getRefreshableView().setAdapter(hotIssuesAdapter);

        profileController = new UserController();
        profileController.loadHotIssues(page);
        initData();
    }

    private void initData() {
        if(feedUnRead>0){
            tvFeedUnread.setVisibility(View.VISIBLE);
            // Counts from 1 to 99 show as the number, for example 42 shows "42". Counts of 100 or
            // more show msg_max_count. Zero or less hides the badge with INVISIBLE, which keeps
            // its layout space.
            if(feedUnRead<100){
                tvFeedUnread.setText(feedUnRead+"");
            }else{
                tvFeedUnread.setText(getString(R.string.msg_max_count));
            }
        }else{
            tvFeedUnread.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 初始化头布局
     */
    private void initHeader() {
        headerView = LayoutInflater.from(this).inflate(R.layout.header_help_feedback,null);
        if(pullLv.getRefreshableView().getHeaderViewsCount() == 0){
            pullLv.getRefreshableView().addHeaderView(headerView);
        }
    }

    @Override
    public void onRefresh() {
        loadingView.hide();
        isRefresh = true;
        page = 0;
        profileController.loadHotIssues(page);
        // The loading status is set only when there are no rows to show yet.
        if (datas.size() == 0) {
            loadingView.setStatus(LoadingView.STATUS_LOADING);
        }
        // Hiding the footer lets the next idle scroll at the bottom request a page in
        // onScrollStateChanged.
        vFootView.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loadingView:
                if (loadingView.getStatus() != LoadingView.STATUS_LOADING) {
                    loadingView.setStatus(LoadingView.STATUS_LOADING);
                    onRefresh();
                }
                break;
            case R.id.btn_feedback:
                FeedbackActivity.startActivity(this);
                // The badge is reset locally when the feedback screen is opened.
                feedUnRead = 0;
                tvFeedUnread.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * 订阅方法
     * @param hotIssuesModeList
     */
    public void onEventMainThread(List<HotIssuesMode> hotIssuesModeList) {
        closeOnRefresh();

        if (isRefresh) {
            // An empty result never clears the current rows. Only a reload with data replaces
            // them.
            if (!(hotIssuesModeList.size() == 0)) {
                datas.clear();
            }
        }
        listViewFooterController.hideFooter(vFootView);
        datas.addAll(hotIssuesModeList);
        hotIssuesAdapter.notifyDataSetChanged();
        if (datas.size() == 0) {
            loadingView.setStatus(LoadingView.STATUS_NODATA);
            listViewFooterController.hideFooter(vFootView);
        } else {
            loadingView.hide();
        }
    }

    /**
     * 关闭刷新控件
     */
    private void closeOnRefresh() {
        loadingView.hide();
        pullLv.onRefreshComplete();
    }

    /**
     * 滑动停止且到达列表底部时加载下一页
     * @param view view
     * @param scrollState scrollState
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
            // getCount includes the header and the footer, so this holds when the footer row is
            // the last visible one.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // Later results are appended instead of replacing the rows.
                isRefresh = false;
                // A page is requested only while the footer is hidden. If the footer is visible,
                // it is just hidden, so the next idle at the bottom loads. With no rows, page is
                // not advanced and the same page is requested again.
                if (!(vFootView.getVisibility() == View.VISIBLE)) {
                    if (datas.size() > 0) {
                        page += 1;
                        listViewFooterController.setFooterState(vFootView,
                                ListViewFooterController.ListViewFooterState.LOADING, "");
                    }
                    profileController.loadHotIssues(page);
                } else {
                    vFootView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is the header row and the footer row follows the last item, so data rows
        // are read at position - 1.
        if(position==0 || position > datas.size()){
            return;
        }
        WebActivity.startActivity(
                this,
                "http://help.example/index/helpcontent?id="
                        + datas.get(position-1).getId(),
                datas.get(position-1).getTitle(),
                false,true);
    }
}
