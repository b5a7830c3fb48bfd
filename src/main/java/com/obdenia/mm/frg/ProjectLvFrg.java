/*
 * Shows a pull-to-refresh list of project items that are loaded 20 at a time through
 * CollectPresenter, which answers through setViewDatas or setNotNetView. initView builds the
 * adapter over the datas list, adds a footer and requests page 0. Pulling down reloads from page
 * 0, and stopping at the last row asks for the next page. The isRefresh flag is shared by these
 * paths: it decides whether a result replaces or extends datas, and it blocks a second page
 * request until the first one returns. isVisibility toggles an edit mode in which items can be
 * checked and deleted, and the checked pids are sent to the presenter.
 */
package com.obdenia.mm.frg;

import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.oblatia.framework.ui.views.LinganFragment;
import com.oblatia.framework.ui.views.ListViewFooterController;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.ToastUtils;
import com.obdenia.mm.IView.IViewDatas;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.CollectPresenter;
import com.obdenia.mm.adapter.ProjectAdapter;
import com.obdenia.mm.model.ProjectItemMode;

import java.util.ArrayList;
import java.util.List;

public class ProjectLvFrg extends LinganFragment implements View.OnClickListener, AbsListView.OnScrollListener,
        PullToRefreshBase.OnRefreshListener, IViewDatas<List<ProjectItemMode>> {
    PullToRefreshListView pullLv;
    LoadingView loadingView;
    ProjectAdapter adapterCollect;
    CollectPresenter collectController;
    List<ProjectItemMode> datas;

    /**
     * Set true by a refresh, false when a next-page request starts, and true again when that page
     * arrives. setViewDatas replaces the
     * list only while true, otherwise appends.
     */
    boolean isRefresh = true;
    int page = 0; // 页码

    View vFootView;
    ListViewFooterController listViewFooterController;
    private Handler handler = new Handler();

    @Override
    protected int getLayout() {
        return R.layout.frg_project_lv;
    }

    @Override
    protected void initView(View mainview) {
        titleBarCommon.setVisibility(View.GONE);
        // The screen width read here is handed to the adapter.
        final DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        pullLv = (PullToRefreshListView) mainview.findViewById(R.id.pullToRefreshListView);

        datas = new ArrayList<ProjectItemMode>();
        // datas is the list that this fragment mutates before each notifyDataSetChanged.
        adapterCollect = new ProjectAdapter(getActivity(), datas, metrics.widthPixels);
        pullLv.setOnRefreshListener(this);
        pullLv.getRefreshableView().setOnScrollListener(this);

        loadingView = (LoadingView) mainview.findViewById(R.id.loadingView);
        loadingView.setStatus(LoadingView.STATUS_LOADING);
        loadingView.setOnClickListener(this);

        // 实例bottomview,添加view到listview
        listViewFooterController = ListViewFooterController.getInstance();
        vFootView = listViewFooterController.createFooterView(LayoutInflater.from(getActivity()));
        // The footer is added before setAdapter, because older ListView versions reject
        // addFooterView after an adapter is set.
        pullLv.getRefreshableView().addFooterView(vFootView);
        pullLv.getRefreshableView().setAdapter(adapterCollect);
        listViewFooterController.hideFooter(vFootView);
        collectController = new CollectPresenter(this);
        collectController.loadProjectLv(page, 20);// 更新数据
    }

    @Override
    public void onRefresh() {
        page = 0;
        isRefresh = true;
        collectController.loadProjectLv(page, 20);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer row, so this fires when scrolling stops with the footer on
        // screen.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view
                .getCount() - 1) {
            // A second idle event before the pending page arrives finds isRefresh false and does
            // nothing.
            if (vFootView.getVisibility() != View.VISIBLE && isRefresh) {
                isRefresh = false;
                // page is incremented before the request, so after the first load the next call
                // asks for page 1 with size 20.
                page++;
                listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.LOADING, "");
                collectController.loadProjectLv(page, 20);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loadingView:
                // The status check stops repeated taps from starting overlapping reloads, and
                // onRefresh resets page to 0.
                if (loadingView != null && loadingView.getStatus() != LoadingView.STATUS_LOADING) {
                    loadingView.setStatus(LoadingView.STATUS_LOADING);
                    onRefresh();
                }
                break;
        }
    }

    @Override
    public void setViewDatas(final List<ProjectItemMode> datas) {
        // The result is posted to the main thread before any view or list is touched.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.debug("---------onEventMainThread---------" + ProjectLvFrg.this.datas.size());
                if (isRefresh) {
                    closeOnRefresh();
                    // The old rows are cleared only when the refresh returned something, so an
                    // empty refresh leaves the current list on screen.
                    if (datas.size() != 0)
                        ProjectLvFrg.this.datas.clear();
                } else {
                    // Re-enables paging once the appended page has arrived.
                    isRefresh = true;
                }
                listViewFooterController.hideFooter(vFootView);
                // An empty batch marks the footer COMPLETE, for example when page 3 comes back
                // with no items.
                if (datas.size() == 0) {
                    listViewFooterController.setFooterState(vFootView,
                            ListViewFooterController.ListViewFooterState.COMPLETE, "");
                }
                ProjectLvFrg.this.datas.addAll(datas);
                // The no-data view appears only when the combined list is empty, and the footer is
                // hidden again in that case.
                if (ProjectLvFrg.this.datas.size() <= 0) {
                    loadingView.setStatus(LoadingView.STATUS_NODATA);
                    listViewFooterController.hideFooter(vFootView);
                } else {
                    loadingView.hide();
                }
                adapterCollect.notifyDataSetChanged();
            }
        });
    }


    /**
     * Stops both the initial loading view and the pull-down indicator.
     */
    private void closeOnRefresh() {
        loadingView.hide();
        pullLv.onRefreshComplete();
    }

    @Override
    public void setNotNetView() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeOnRefresh();
                // When rows are already shown, a network failure only stops the indicators and
                // keeps the list.
                if (datas.size() == 0) {
                    listViewFooterController.hideFooter(vFootView);
                    loadingView.setStatus(LoadingView.STATUS_NONETWORK);
                }
            }
        });
    }

    /**
     * Sets the check state of every loaded item and then redraws.
     */
    public void isAllCheck(boolean tag) {
        for (int i = 0; datas.size() > i; i++) {
            datas.get(i).setIschecked(tag);
        }
        adapterCollect.notifyDataSetChanged();
    }

    public void isVisibility(Boolean tag) {
        adapterCollect.isVisibility(tag);
        adapterCollect.notifyDataSetChanged();
        // A false tag also blocks scroll paging, because onScrollStateChanged requires isRefresh
        // to be true.
        this.isRefresh = tag;
        if (isRefresh) {
            pullLv.setMode(1);
        } else {
            pullLv.setMode(4);
        }
    }

    public void deleteData() {
        String tag = "";
        // Checked items are removed in the same pass. The i-- makes the loop revisit the slot that
        // the next item has shifted into, so with A and B checked and C unchecked, tag becomes
        // "pidA,pidB" and only C remains.
        for (int i = 0; datas.size() > i; i++) {
            if (datas.get(i).getIschecked()) {
                if (!TextUtils.isEmpty(tag)) {
                    tag += ",";
                }
                tag = tag + datas.get(i).getPid();
                datas.remove(i);
                i--;
            }
        }
        LogUtils.info(tag);
        // Remaining checks are cleared and the rows are redrawn right after the ids are sent,
        // without waiting for the presenter's result.
        if (!TextUtils.isEmpty(tag)) {
            isAllCheck(false);
            collectController.deleteProjectCollect(tag);
            adapterCollect.notifyDataSetChanged();
            ToastUtils.showToast(getActivity(), R.string.delete_tips);
        } else {
            ToastUtils.showToast(getActivity(), R.string.delete_no_content);
        }
    }
}
