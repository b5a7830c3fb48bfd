/*
 * Lists the tips of one category, chosen by the "typeId" argument, with pull-to-refresh and paging
 * on scroll through TipsController; tapping a row opens its detail screen. initView asks
 * loadCommendTips for page 0, while onRefresh and scroll paging call loadLvTips with the current
 * page. Results reach setViewDatas and failures reach setNotNetView, both on the UI thread.
 * isRefresh tells a refresh result from a page result, and isRefreshing blocks paging while a
 * refresh is running. The loading view also serves as the retry button.
 */
package com.obdenia.mm.frg;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.oblatia.framework.ui.views.LinganFragment;
import com.oblatia.framework.ui.views.ListViewFooterController;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.IView.IViewDatas;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.TipsController;
import com.obdenia.mm.activity.WebTipActivity;
import com.obdenia.mm.adapter.TipsAdapter;
import com.obdenia.mm.model.TipsItemMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 美容tips二级列表内容frg
 */
public class TipsLvFrg extends LinganFragment implements View.OnClickListener
        , AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, IViewDatas<List<TipsItemMode>> {

    /**
     * Category id taken from the fragment arguments and passed to every load.
     */
    int typeId;
    View vFootView;
    List<TipsItemMode> datas;
    TipsAdapter adapterTips;
    PullToRefreshListView pullLv;
    ListViewFooterController listViewFooterController; // listview footer
    /**
     * Set by onRefresh and cleared when a page request starts. No result resets it, so after the
     * first page request it stays false until the next refresh.
     */
    boolean isRefresh = true;//判断是否为刷新操作
    int page = 0;
    /**
     * Set by onRefresh and cleared by closeOnRefresh, which runs on a refresh result and on every
     * failure.
     */
    boolean isRefreshing = false;//刷新请求进行中
    LoadingView loadingView;//加载进度

    TipsController tipsController;

    @Override
    protected int getLayout() {
        return R.layout.pull_to_refresh_list_view;
    }

    @Override
    protected void initView(View view) {
        // The fragment must be created with an arguments Bundle. getInt falls back to 0 when the
        // "typeId" key is absent.
        typeId = getArguments().getInt("typeId", 0);
        titleBarCommon.setVisibility(View.GONE);
        pullLv = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
        datas = new ArrayList<TipsItemMode>();
        pullLv.getRefreshableView().setOnItemClickListener(this);
        pullLv.setOnRefreshListener(this);
        pullLv.setOnScrollListener(this);
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        loadingView.setStatus(LoadingView.STATUS_LOADING);
        loadingView.setOnClickListener(this);

        listViewFooterController = ListViewFooterController.getInstance();
        vFootView = listViewFooterController.createFooterView(LayoutInflater.from(getActivity()));        //获取FootView
        // The footer is added before setAdapter, because older ListView versions accept footer
        // views only before an adapter is set.
        pullLv.getRefreshableView().addFooterView(vFootView); //给Listview设置FootView
        listViewFooterController.hideFooter(vFootView);
        adapterTips = new TipsAdapter(getActivity(), datas);
        pullLv.getRefreshableView().setAdapter(adapterTips);

        tipsController = new TipsController(this);
        // First load, page 0. isRefresh starts true, so the result replaces the list.
        tipsController.loadCommendTips(typeId, page);
    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A tap at position datas.size() lands on the footer row that follows the data rows, so
        // nothing opens.
        if (i != datas.size()) {
            MobclickAgent.onEvent(getActivity(), "tsxq");
            // The row's numeric id is passed as a string, together with the detail title from
            // resources.
            WebTipActivity.startActivity(getActivity(), datas.get(i).getId() + "",
                    getResources().getString(R.string.title_tips_detail),false,false);
        }

    }

    @Override
    public void setViewDatas(final List<TipsItemMode> items) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A refresh result closes the pull animation and replaces the rows. A page result
                // hides the loading footer and is appended.
                if (isRefresh) {
                    closeOnRefresh();
                    // A refresh result replaces the rows already shown, even when it is empty.
                    datas.clear();
                } else {
                    listViewFooterController.hideFooter(vFootView);
                }
                // An empty batch puts the footer into its COMPLETE state.
                if (items.size() == 0) {
                    listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.COMPLETE, "");
                }
                datas.addAll(items);
                adapterTips.notifyDataSetChanged();

                // With no rows, the NODATA status is shown and pull-to-refresh is turned off; a
                // tap on the loading view (onClick) is then the way to reload. Once rows exist,
                // pulling is turned back on.
                if (datas.size() == 0){
                    loadingView.setStatus(LoadingView.STATUS_NODATA);
                    pullLv.setPullToRefreshEnabled(false);
                    listViewFooterController.hideFooter(vFootView);
                }else {
                    pullLv.setPullToRefreshEnabled(true);
                    loadingView.hide();
                }
            }
        });
    }

    /**
     * 刷新完成
     */
    private void closeOnRefresh() {
        // Clearing this lets paging run again after a refresh result or any failure.
        isRefreshing = false;
        loadingView.hide();
        pullLv.onRefreshComplete();
    }


    @Override
    public void setNotNetView() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeOnRefresh();
                // A failed page request rolls the page back, so the next scroll asks for the same
                // page again. isRefresh stays false.
                if (!isRefresh) {
                    listViewFooterController.hideFooter(vFootView);
                    page = page - 1;
                }
                // The no-network status is shown only when there are no rows; rows already on
                // screen stay visible.
                if (datas.size() == 0) {
                    listViewFooterController.hideFooter(vFootView);
                    loadingView.setStatus(LoadingView.STATUS_NONETWORK);
                }
            }
        });
    }


    @Override
    public void onRefresh() {
        // Steps run in order: hide the loading view, reset paging, mark the refresh as running,
        // and send the request. The LOADING state comes back only when there are no rows to keep
        // on screen.
        loadingView.hide();
        page = 0;
        isRefresh = true;
        isRefreshing = true;
        tipsController.loadLvTips(typeId, page);
        if (datas.size() == 0) {
            loadingView.setStatus(LoadingView.STATUS_LOADING);
        }
        // Hiding the footer here also clears the footer condition in the paging check;
        // isRefreshing still blocks paging until the refresh answers.
        vFootView.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer row, so this is true when the footer position is the last
        // one visible.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            // The footer view's visibility gates paging: a page is requested only while it is not
            // VISIBLE and no refresh is running.
            if (vFootView.getVisibility() != View.VISIBLE && !isRefreshing) {
                // Cleared only when a page request follows.
                isRefresh = false;
                page = page + 1;
                // The loading footer is shown only under existing rows. With an empty list, the
                // page request is sent with no footer.
                if (datas.size() > 0) {
                    listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.LOADING, "");
                }
                tipsController.loadLvTips(typeId, page);

            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }


    @Override
    public void onClick(View view) {
        // Only the loading view is registered for clicks here. A tap while it is not already
        // LOADING starts a refresh.
        if (loadingView != null && loadingView.getStatus() != LoadingView.STATUS_LOADING) {
            loadingView.setStatus(LoadingView.STATUS_LOADING);
            onRefresh();
        }

    }


}
