/*
 * Lists catalog types in a pull-to-refresh list that BaiKePresenter fills through EventBus.
 * initView asks the presenter for the types, and the answer arrives on the main thread as a
 * BaiKeTypeEvent. That event either replaces the list contents or, for state 3, stops refreshing
 * and shows a no-network view if nothing has loaded yet. A pull and a tap on the loading view both
 * request fresh data with loadBaiKeTypeNet. The screen is registered for events from onCreate or
 * onRestart until onStop, so it misses any events posted while it is stopped.
 */
package com.obdenia.mm.activity;

import android.os.Bundle;
import android.view.View;

import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.ModelEvent.BaiKeTypeEvent;
import com.obdenia.mm.R;
import com.obdenia.mm.adapter.BaikeCatalogAdapter;
import com.obdenia.mm.controller.BaiKePresenter;
import com.obdenia.mm.model.BaiKeLocMode;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 百科目录页
 */
public class BaiKeCatalogActivity extends LinganActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {

    PullToRefreshListView pullLv;
    private boolean isRefresh = true;
    LoadingView loadingView;

    List<BaiKeLocMode> datas;
    BaikeCatalogAdapter adapterBaiKe;
    BaiKePresenter baiKeController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "bk");
        setContentView(R.layout.pull_to_refresh_list_view);
        // Registration comes before initView starts the load, so the reply event already has a
        // subscriber when it is posted.
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        titleBarCommon.setTitle(R.string.title_baike_lv);
        pullLv = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        datas = new ArrayList<>();
        adapterBaiKe = new BaikeCatalogAdapter(this, datas);
        pullLv.setOnRefreshListener(this);
        pullLv.getRefreshableView().setAdapter(adapterBaiKe);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        loadingView.setOnClickListener(this);
        // The loading status stays up until the first BaiKeTypeEvent hides it or replaces it with
        // the empty or no-network view.
        loadingView.setStatus(LoadingView.STATUS_LOADING);
        baiKeController = new BaiKePresenter();
        baiKeController.loadBaiKeType();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onStop unregistered the subscriber, so it has to be registered again here; the first
        // start is covered by the registration in onCreate.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(BaiKeTypeEvent event) {
        if (event.getState() == 3) {
            // In state 3, pulling is turned off and any rows already shown stay in place; the
            // no-network view appears only when the list is still empty.
            pullLv.setPullToRefreshEnabled(false);
            loadingView.hide();
            pullLv.onRefreshComplete();
            if (datas.size() == 0)
                loadingView.setStatus(LoadingView.STATUS_NONETWORK);
        } else {
            pullLv.onRefreshComplete();
            // The list is cleared before adding the new rows, so a refresh replaces the rows
            // instead of duplicating them.
            datas.clear();
            datas.addAll(event.getDatas());
            adapterBaiKe.notifyDataSetChanged();
            if (datas.size() == 0)
                loadingView.setStatus(LoadingView.STATUS_NODATA);
            else {
                loadingView.hide();
            }
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        baiKeController.loadBaiKeTypeNet();
    }

    @Override
    public void onClick(View v) {
        // A tap only triggers a reload when no load is in progress, so repeated taps while loading
        // do not send more requests.
        if (loadingView != null && loadingView.getStatus() != LoadingView.STATUS_LOADING) {
            loadingView.setStatus(LoadingView.STATUS_LOADING);
            onRefresh();
        }
    }
}
