/*
 * Shows a paged list of collected items in a pull-to-refresh list, with an edit mode for checking
 * rows and deleting them. Items are loaded 20 at a time through CollectPresenter into the shared
 * datas list that the adapter draws. initView builds the list and asks for page 0, onRefresh
 * starts again from page 0, and onScrollStateChanged asks for the next page once the list rests on
 * its last row. Results arrive in setViewDatas and failures in setNotNetView; both post their work
 * to the UI thread and read isRefresh to tell a refresh result from a page result. The public
 * isVisibility, isAllCheck and deleteData methods drive edit mode.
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
import com.obdenia.mm.adapter.TipsCollectAdapter;
import com.obdenia.mm.model.CollectItemMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏
 */
public class TipsCollectLvFrg extends LinganFragment implements View.OnClickListener, AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener, IViewDatas<List<CollectItemMode>> {

    PullToRefreshListView pullLv;        //下拉刷新控件
    TipsCollectAdapter adapterCollect;    //收藏Adapter
    /**
     * The adapter draws this same list object, so it is only changed in place (clear, addAll,
     * remove) and then followed by notifyDataSetChanged; assigning a new list would leave the
     * adapter showing the old one.
     */
    List<CollectItemMode> datas;        //数据源
    /**
     * Besides marking a refresh, this flag gates paging: a next page is requested only while it is
     * true. Starting a page request clears it, and a page result, a failed page request, onRefresh
     * or isVisibility(true) sets it again.
     */
    boolean isRefresh = true;//判断是否为刷新操作
    /**
     * Zero-based page index sent to loadCollectLv. It is raised before each page request and
     * lowered again when that request fails, so the next scroll asks for the same page.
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
        // Screen metrics are read here only so the adapter can be given the screen width in
        // pixels.
        final DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        pullLv = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
        datas = new ArrayList<CollectItemMode>();
        adapterCollect = new TipsCollectAdapter(getActivity(), datas, dm.widthPixels);
        pullLv.setOnRefreshListener(this);
        pullLv.getRefreshableView().setOnScrollListener(this);
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        loadingView.setStatus(LoadingView.STATUS_LOADING);
        tvPrompt = (TextView) view.findViewById(R.id.tv_prompt);
        tvPrompt.setOnClickListener(this);
        listViewFooterController = ListViewFooterController.getInstance();
        vFootView = listViewFooterController.createFooterView(LayoutInflater.from(getActivity()));        //获取FootView
        // The footer starts hidden so that nothing shows under the list before the first result
        // arrives.
        listViewFooterController.hideFooter(vFootView);
        // The footer is added before setAdapter, because older Android ListView versions accept
        // footer views only before an adapter is set.
        pullLv.getRefreshableView().addFooterView(vFootView); //给Listview设置FootView
        pullLv.getRefreshableView().setAdapter(adapterCollect);
        collectController = new CollectPresenter(this);
        // First load, page 0 with 20 items. isRefresh starts true, so the result is handled like a
        // refresh and closes the loading view.
        collectController.loadCollectLv(page, 20);
    }


    @Override
    public void onRefresh() {
        // Resetting page and isRefresh makes the next result replace the list instead of appending
        // to it.
        page = 0;
        isRefresh = true;
        collectController.loadCollectLv(page, 20);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer row. With 20 rows the count is 21, so a page is requested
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
            collectController.loadCollectLv(page, 20);

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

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
    public void setViewDatas(final List<CollectItemMode> items) {
        // runOnUiThread needs the activity, so a result that arrives after the fragment is
        // detached is dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.debug("---------onEventMainThread---------" + datas.size());
                if (isRefresh) {
                    closeOnRefresh();
                    // A refresh result replaces the rows already shown, even when it is empty.
                    datas.clear();
                } else {
                    // A page result arrived, so paging is allowed again.
                    isRefresh = true;
                }
                listViewFooterController.hideFooter(vFootView);
                // An empty batch puts the footer into its COMPLETE state. For example, page 3
                // coming back with 0 items leaves the rows unchanged and marks the list complete.
                if (items.size() == 0) {
                    listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.COMPLETE, "");
                }
                datas.addAll(items);

                // After merging, an empty list shows the prompt text and hides the footer.
                // Otherwise the prompt and the loading view are hidden.
                if (datas.size() <= 0) {
                    tvPrompt.setText(R.string.collect_tip_prompt);
                    tvPrompt.setVisibility(View.VISIBLE);
                    listViewFooterController.hideFooter(vFootView);
                } else {
                    tvPrompt.setVisibility(View.GONE);
                    loadingView.hide();
                }
                adapterCollect.notifyDataSetChanged();

            }
        });
    }

    /**
     * 刷新完成
     */
    private void closeOnRefresh() {
        loadingView.hide();
        pullLv.onRefreshComplete();
    }

    /**
     * Failure path. closeOnRefresh ends any pull animation, whichever request failed.
     */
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
     * @param check 刷新所有Item的选中状态
     */
    public void isAllCheck(boolean check) {
        // Sets the checked flag on every loaded row, then redraws.
        for (int i = 0; datas.size() > i; i++) {
            datas.get(i).setIschecked(check);
        }
        adapterCollect.notifyDataSetChanged();
    }

    /**
     * @param isVisibility 刷新编辑状态
     */
    public void isVisibility(Boolean isVisibility) {
        adapterCollect.isVisibility(isVisibility);
        adapterCollect.notifyDataSetChanged();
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
     * 删除数据
     */
    public void deleteData() {
        // Builds a comma-separated id string from the checked rows; only the first id has no comma
        // before it. If the checked rows have sids 12 and 15, the result is "12,15".
        String sids = "";
        for (int i = 0; datas.size() > i; i++) {
            if (datas.get(i).getIschecked()) {
                String sid = "";
                if (TextUtils.isEmpty(sids)) {
                    sid = datas.get(i).getSid();
                } else {
                    sid = "," + datas.get(i).getSid();
                }
                sids = sids + sid;
            }
        }
        // Removes the checked rows. i is stepped back after each removal so the row that shifts
        // into slot i is also tested; for [A*, B*, C], A is removed, B moves to slot 0 and is
        // removed next.
        for (int i = 0; datas.size() > i; i++) {
            if (datas.get(i).getIschecked()) {
                datas.remove(i);
                i--;
            }
        }
        // The rows are already gone from datas before deleteCollect is called. The request, redraw
        // and toast happen only when at least one row was checked.
        if (!TextUtils.isEmpty(sids)) {
            collectController.deleteCollect(sids);
            adapterCollect.notifyDataSetChanged();
            ToastUtils.showToast(getActivity(), R.string.delete_tips);
            // Clears the checked flag on the rows that remain, then redraws again.
            isAllCheck(false);
        } else {
            ToastUtils.showToast(getActivity(), R.string.delete_no_content);
        }
    }

}
