/*
 * Lists the user's collected diaries with pull-to-refresh, load-more at the list bottom, and an
 * edit mode for deleting checked entries. CollectPresenter gets this fragment as its IViewDatas
 * and calls back setViewDatas with a page of rows, or setNotNetView on failure; both hop to the UI
 * thread before touching views. The isRefresh flag is shared by these callbacks and the scroll
 * listener: it marks whether an answer replaces or appends rows, gates load-more, and is forced by
 * isVisibility when edit mode changes. deleteData and isAllCheck act on the checked flags held in
 * the DiaryCollectModel rows.
 */
package com.obdenia.mm.frg;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.obdenia.mm.adapter.DiaryCollectAdapter;
import com.obdenia.mm.model.DiaryCollectModel;
import com.obdenia.mm.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class DiaryCollectLvFrg extends LinganFragment implements View.OnClickListener
        ,AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener, IViewDatas<List<DiaryCollectModel>> {

    PullToRefreshListView pullLv;
    View vFootView;
    ListViewFooterController listViewFooterController;
    CollectPresenter collectController;

    List<DiaryCollectModel> datas;
    boolean isRefresh = true;//判断是刷新还是加载更多
    /**
     * Zero-based page sent with a page size of 20; setNotNetView rolls it back when a load-more
     * fails.
     */
    int page = 0;
    DiaryCollectAdapter diaryCollectAdapter;

    TextView tvPrompt;
    LoadingView loadingView;

    @Override
    protected int getLayout() {
        return R.layout.frg_collect_lv;
    }

    @Override
    protected void initView(View vLayout) {
        titleBarCommon.setVisibility(View.GONE);
        // The screen metrics are read only to pass widthPixels to DiaryCollectAdapter.
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager windowManager = getActivity().getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(metric);

        pullLv = (PullToRefreshListView) vLayout.findViewById(R.id.pullToRefreshListView);

        datas = new ArrayList<>();
        pullLv.setOnRefreshListener(this);
        pullLv.getRefreshableView().setOnScrollListener(this);

        loadingView = (LoadingView) vLayout.findViewById(R.id.loadingView);
        //设置loadingView的状态为加载中
        loadingView.setStatus(LoadingView.STATUS_LOADING);
        // tvPrompt shows the empty-list text and is also the tap target for a full reload.
        tvPrompt = (TextView) vLayout.findViewById(R.id.tv_prompt);
        tvPrompt.setOnClickListener(this);

        diaryCollectAdapter = new DiaryCollectAdapter(getActivity(), datas,metric.widthPixels);

        listViewFooterController = ListViewFooterController.getInstance();
        vFootView = listViewFooterController.createFooterView(LayoutInflater.from(getActivity()));
        pullLv.getRefreshableView().addFooterView(vFootView);
        // The footer is added before setAdapter, as older ListView versions require, and then
        // hidden until a load-more.
        pullLv.getRefreshableView().setAdapter(diaryCollectAdapter);
        listViewFooterController.hideFooter(vFootView);

        collectController = new CollectPresenter(this);
        // Requests the first page; the answer comes back through setViewDatas or setNotNetView.
        collectController.loadDiaryLv(page, 20);
    }

    @Override
    public void onRefresh() {
        // Back to page 0; isRefresh true makes the next answer replace the rows instead of
        // appending.
        page = 0;
        isRefresh = true;
        collectController.loadDiaryLv(page, 20);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 上拉加载更多
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 如果最后一个条目正在显示
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                //判断更多布局时候已经显示出来
                if (vFootView.getVisibility() != View.VISIBLE&&isRefresh) {
                    // isRefresh also acts as the load-more gate. It drops to false here and
                    // returns to true when the load-more result or a network failure arrives, in
                    // onRefresh or isVisibility(true), so one load-more runs at a time.
                    isRefresh = false;
                    page++;
                    tvPrompt.setVisibility(View.GONE);
                    listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.LOADING, "");
                    collectController.loadDiaryLv(page, 20);
                }
            }

        }
    }

    /**
     * Ends both the full-screen loading state and the pull-to-refresh spinner; it runs for refresh
     * answers and for every failure.
     */
    private void closeOnRefresh() {
        //隐藏load页面
        loadingView.hide();
        //隐藏下拉刷新的控件
        pullLv.onRefreshComplete();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the prompt restarts from page 0 with the loading view shown again.
            case R.id.tv_prompt://点击重新刷新
                if (loadingView != null ) {
                    loadingView.setStatus(LoadingView.STATUS_LOADING);
                    tvPrompt.setVisibility(View.GONE);
                    onRefresh();
                }
                break;
        }
    }

    @Override
    public void setViewDatas(final List<DiaryCollectModel> t) {
        // An answer that arrives after the fragment is detached, when getActivity() is null, is
        // dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.debug("---------onEventMainThread---------" + datas.size());
                // A refresh result replaces the rows already shown, even when it is empty.
                if(isRefresh){
                    closeOnRefresh();
                    datas.clear();

                }else {
                    // A load-more answer reopens the load-more gate and keeps the existing rows.
                    isRefresh = true;
                }
                listViewFooterController.hideFooter(vFootView);

                // An answer with no rows marks the footer COMPLETE; for example, page 3 returning
                // nothing ends the paging.
                if(t.size()==0){
                    listViewFooterController.setFooterState(vFootView,ListViewFooterController.ListViewFooterState.COMPLETE,"");
                }

                datas.addAll(t);

                // If nothing is left after merging, the collect_diary_prompt text takes the list's
                // place and the footer stays hidden.
                if(datas.size()<=0){
                    tvPrompt.setText(R.string.collect_diary_prompt);
                    tvPrompt.setVisibility(View.VISIBLE);
                    listViewFooterController.hideFooter(vFootView);
                }else {
                    tvPrompt.setVisibility(View.GONE);
                    loadingView.hide();
                }
                diaryCollectAdapter.notifyDataSetChanged();
            }
        });


    }

    @Override
    public void setNotNetView() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeOnRefresh();
                // Only a load-more whose footer is still showing is undone. page-- cancels the
                // earlier page++, so a failed page 2 leaves page at 1, and the gate reopens for
                // the next bottom scroll.
                if(!isRefresh && vFootView.getVisibility() == View.VISIBLE){
                    page--;
                    isRefresh = true;
                    listViewFooterController.hideFooter(vFootView);
                }
                // The no-network view appears only when there are no rows to show; otherwise the
                // loaded rows stay.
                if(datas.size()==0){
                    listViewFooterController.hideFooter(vFootView);
                    loadingView.setStatus(LoadingView.STATUS_NONETWORK);
                }

            }
        });
    }


    public void deleteData(){
        // Joins the d_id of each checked row with commas; for example, checked ids 3, 8 and 12
        // give "3,8,12". The empty check decides whether a comma is needed before the next id.
        String ids = "";
        for(int i = 0;datas.size()>i;i++){
            if(datas.get(i).getIschecked()){
                if(TextUtils.isEmpty(ids))
                ids = datas.get(i).getD_id()+"";
                else
                ids = ids+","+datas.get(i).getD_id();
            }
        }

        // Removes checked rows in place. The i-- after remove re-reads the index the next row has
        // shifted into, so two adjacent checked rows are both removed.
        for(int i = 0;datas.size()>i;i++){
            if(datas.get(i).getIschecked()){
                datas.remove(i);
                i--;
            }
        }
        LogUtils.error(ids);
        // The server delete, adapter refresh, unchecking and collect broadcast happen only when at
        // least one row was checked; by then the rows are already gone from the local list.
        if(!TextUtils.isEmpty(ids)){
            collectController.deleteDiary(ids);
            diaryCollectAdapter.notifyDataSetChanged();
            ToastUtils.showToast(getActivity(), R.string.delete_tips);
            isAllCheck(false);
            ActivityNavigator.getInstance().sendCollectBroadcast(getActivity());
        }else {
            ToastUtils.showToast(getActivity(), R.string.delete_no_content);
        }

    }

    /**
     * Shows or hides the adapter's edit controls and sets isRefresh to the same value, so
     * load-more stays blocked while flags is false. It also switches the pull mode between the
     * values 1 and 4.
     */
    public void isVisibility(Boolean flags) {
        diaryCollectAdapter.isVisibility(flags);
        diaryCollectAdapter.notifyDataSetChanged();
        isRefresh = flags;
        if(isRefresh){
            pullLv.setMode(1);
        }else {
            pullLv.setMode(4);
        }

    }

    /**
     * Sets or clears the checked flag on every loaded row; deleteData calls it with false after a
     * delete.
     */
    public void isAllCheck(boolean isCheck){
        for(int i = 0;datas.size()>i;i++){
            datas.get(i).setIschecked(isCheck);
        }
        diaryCollectAdapter.notifyDataSetChanged();
    }
}
