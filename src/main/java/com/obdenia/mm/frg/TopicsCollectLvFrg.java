/*
 * Shows a paged list of collected topics in a pull-to-refresh list, with an edit mode for checking
 * rows and deleting them. Topics are loaded 20 at a time through CollectPresenter into the shared
 * datas list that the adapter draws. initView builds the list and asks for page 0, onRefresh
 * starts again from page 0, and onScrollStateChanged asks for the next page once the list rests on
 * its last row. Results arrive in setViewDatas and failures in setNotNetView on the UI thread, and
 * isRefresh tells a refresh result from a page result. The public isVisibility, isAllCheck and
 * deleteData methods drive edit mode; a successful delete also sends a collect broadcast.
 */
package com.obdenia.mm.frg;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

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
import com.obdenia.mm.adapter.TopicsCollectAdapter;
import com.obdenia.mm.model.DiaryModel;
import com.obdenia.mm.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题收藏
 */
public class TopicsCollectLvFrg extends LinganFragment implements View.OnClickListener, AbsListView.OnScrollListener,
        PullToRefreshBase.OnRefreshListener,IViewDatas<List<DiaryModel>>{

    PullToRefreshListView pullLv;        //下拉刷新控件
    TopicsCollectAdapter topicsCollectAdapter;    //收藏Adapter
    /**
     * The adapter draws this same list object, so it is only changed in place and then followed by
     * notifyDataSetChanged.
     */
    List<DiaryModel> datas;        //数据源
    /**
     * Besides marking a refresh, this flag gates paging: a next page is requested only while it is
     * true. A page request clears it, and a page result, a failed page request, onRefresh or
     * isVisibility(true) sets it again.
     */
    boolean isRefresh = true;//判断是否为刷新操作
    /**
     * Zero-based page index sent to loadTopicsLv. It is raised before each page request and
     * lowered again when that request fails.
     */
    int page = 0;
    ListViewFooterController listViewFooterController; // listview footer

    /**
     * Footer row appended after the data rows. While it is VISIBLE, onScrollStateChanged requests
     * no further page.
     */
    View vFootView;      //footView

    LoadingView loadingView;//加载进度

    TextView tvPrompt;

    CollectPresenter collectController;

    @Override
    protected int getLayout() {
        return R.layout.frg_collect_lv;
    }

    @Override
    protected void initView(View view) {
        titleBarCommon.setVisibility(View.GONE);
        // Screen metrics are read only to give the adapter the screen width in pixels.
        final DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        pullLv = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
        datas = new ArrayList<DiaryModel>();
        pullLv.setOnRefreshListener(this);
        pullLv.getRefreshableView().setOnScrollListener(this);
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        loadingView.setStatus(LoadingView.STATUS_LOADING);
        tvPrompt = (TextView) view.findViewById(R.id.tv_prompt);
        tvPrompt.setOnClickListener(this);

        topicsCollectAdapter =  new TopicsCollectAdapter(getActivity(), datas, dm.widthPixels);
        listViewFooterController = ListViewFooterController.getInstance();
        vFootView = listViewFooterController.createFooterView(LayoutInflater.from(getActivity()));        //获取FootView
        // The footer is added before setAdapter, as older ListView versions require. It is hidden
        // right after, so nothing shows before the first result.
        pullLv.getRefreshableView().addFooterView(vFootView); //给Listview设置FootView
        pullLv.getRefreshableView().setAdapter(topicsCollectAdapter);
        listViewFooterController.hideFooter(vFootView);
        collectController = new CollectPresenter(this);
        // First load, page 0 with 20 items. isRefresh starts true, so the result replaces the list
        // and closes the loading view.
        collectController.loadTopicsLv(page,
                20);
    }


    @Override
    public void onRefresh() {
        // Resetting page and isRefresh makes the next result replace the list instead of appending
        // to it.
        page = 0;
        isRefresh = true;
        collectController.loadTopicsLv(page, 20);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer row: with 20 rows the count is 21, so the request fires
        // when position 20 is the last visible one. isRefresh must also be true, which it is not
        // while a page request is pending or in edit mode.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
                && vFootView.getVisibility() != View.VISIBLE && isRefresh) {
            // Cleared before the request so that a second idle scroll cannot send another page
            // request before this one answers.
            isRefresh = false;
            page = page + 1;
            tvPrompt.setVisibility(View.GONE);
            listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.LOADING, "");
            collectController.loadTopicsLv(page, 20);

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }


    /**
     * 刷新完成
     */
    private void closeOnRefresh() {
        loadingView.hide();
        pullLv.onRefreshComplete();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_prompt: {
                if (loadingView != null) {
                    loadingView.setStatus(LoadingView.STATUS_LOADING);
                    tvPrompt.setVisibility(View.GONE);
                    onRefresh();
                }
            }
            break;


        }

    }


    @Override
    public void setViewDatas(final List<DiaryModel> items) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.debug("---------onEventMainThread---------" + datas.size());
                // isRefresh still holds the value it had when the request was sent, because it is
                // only reset at the end of this runnable.
                if (isRefresh) {
                    closeOnRefresh();
                    // A refresh result replaces the rows already shown, even when it is empty.
                    datas.clear();
                }
                // The footer is hidden on every result, whether from a refresh or a page. An empty
                // batch then puts it into its COMPLETE state.
                listViewFooterController.hideFooter(vFootView);
                if (items.size() == 0) {
                    listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.COMPLETE, "");
                }
                datas.addAll(items);

                // After merging, an empty list shows the topics prompt text. Otherwise the prompt
                // and the loading view are hidden.
                if (datas.size() <= 0) {
                    tvPrompt.setText(R.string.collect_topics_prompt);
                    tvPrompt.setVisibility(View.VISIBLE);
                    listViewFooterController.hideFooter(vFootView);
                } else {
                    tvPrompt.setVisibility(View.GONE);
                    loadingView.hide();
                }
                topicsCollectAdapter.notifyDataSetChanged();
                // Set last, for page and refresh results alike, so paging is allowed again after
                // any result.
                isRefresh = true;

            }
        });
    }

    @Override
    public void setNotNetView() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeOnRefresh();
                // A failed page request rolls the page back. If the request for page 2 fails, page
                // returns to 1 and the next scroll asks for page 2 again.
                if (!isRefresh) {
                    page = page - 1;
                    isRefresh = true;
                    listViewFooterController.hideFooter(vFootView);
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

    /**
     * @param isVisibility 刷新编辑状态
     */
    public void isVisibility(Boolean isVisibility) {
        topicsCollectAdapter.isVisibility(isVisibility);
        topicsCollectAdapter.notifyDataSetChanged();
        // Edit mode also controls paging: false blocks page requests and true allows them again.
        // The pull mode that is set depends on the same flag.
        isRefresh = isVisibility;
        if (isRefresh) {
            pullLv.setMode(1);
        } else {
            pullLv.setMode(4);
        }
    }

    /**
     * @param check 刷新所有Item的选中状态
     */
    public void isAllCheck(boolean check) {
        for (int i = 0; datas.size() > i; i++) {
            datas.get(i).setIschecked(check);
        }
        topicsCollectAdapter.notifyDataSetChanged();
    }

    /**
     * 删除数据
     */
    public void deleteData() {
        // Builds a comma-separated id string from the checked rows. If the checked rows have tids
        // 7 and 9, the result is "7,9".
        String tids = "";
        for (int i = 0; datas.size() > i; i++) {
            if (datas.get(i).getIschecked()) {
                String tid = "";
                if (TextUtils.isEmpty(tids)) {
                    tid = datas.get(i).getTid();
                } else {
                    tid = "," + datas.get(i).getTid();
                }
                tids = tids + tid;
            }
        }

        // Removes the checked rows. i is stepped back after each removal so the row that shifts
        // into slot i is also tested.
        for (int i = 0; datas.size() > i; i++) {
            if (datas.get(i).getIschecked()) {
                datas.remove(i);
                i--;
            }
        }
        LogUtils.error(tids);
        // The rows are already gone from datas before deleteTopics is called. The request, redraw,
        // toast, flag reset and broadcast happen only when at least one row was checked.
        if (!TextUtils.isEmpty(tids)) {
            collectController.deleteTopics(tids);
            topicsCollectAdapter.notifyDataSetChanged();
            ToastUtils.showToast(getActivity(), R.string.delete_tips);
            isAllCheck(false);
            ActivityNavigator.getInstance().sendCollectBroadcast(getActivity());
        } else {
            // Nothing was checked, so no request is sent and only a toast is shown.
            ToastUtils.showToast(getActivity(), R.string.delete_no_content);
        }
    }


}
