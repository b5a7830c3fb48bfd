/*
 * Lists the user's collected projects with pull-to-refresh, paging by scroll, and an edit mode for
 * checking and deleting entries. CollectPresenter fetches pages of 20 and answers through the
 * IViewDatas callbacks setViewDatas and setNotNetView, which switch to the UI thread before
 * touching views. The isRefresh flag is shared by refresh, paging and edit mode: refresh sets it,
 * a next-page request clears it until the result lands, and isVisibility sets it directly.
 * Containing code drives edit mode through isVisibility, isAllCheck and deleteData.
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
import com.obdenia.mm.adapter.ProjectCollectAdapter;
import com.obdenia.mm.controller.CollectPresenter;
import com.obdenia.mm.model.ProjectItemMode;
import com.obdenia.mm.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class ProjectCollectLvFrg extends LinganFragment implements View.OnClickListener, AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener, IViewDatas<List<ProjectItemMode>> {
    PullToRefreshListView pullLv;
    LoadingView loadingView;

    ProjectCollectAdapter projectCollectAdapter;
    List<ProjectItemMode> datas;


    CollectPresenter collectController;
    View vFootView;
    ListViewFooterController listViewFooterController;


    /**
     * True when the next result should replace the list and scroll paging is allowed; false while
     * a next page is pending or after isVisibility(false).
     */
    boolean isRefresh = true;
    int page = 0;

    TextView tvPrompt;


    @Override
    protected int getLayout() {
        return R.layout.frg_collect_lv;
    }

    @Override
    protected void initView(View root) {
        titleBarCommon.setVisibility(View.GONE);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        pullLv = (PullToRefreshListView) root.findViewById(R.id.pullToRefreshListView);
        datas = new ArrayList<ProjectItemMode>();
        // The adapter gets the screen width in pixels measured just above.
        projectCollectAdapter = new ProjectCollectAdapter(getActivity(), datas, dm.widthPixels);

        pullLv.setOnRefreshListener(this);
        pullLv.getRefreshableView().setOnScrollListener(this);

        loadingView = (LoadingView) root.findViewById(R.id.loadingView);
        loadingView.setStatus(LoadingView.STATUS_LOADING);

        tvPrompt = (TextView) root.findViewById(R.id.tv_prompt);
        tvPrompt.setOnClickListener(this);

        listViewFooterController = ListViewFooterController.getInstance();
        vFootView = listViewFooterController.createFooterView(LayoutInflater.from(getActivity()));
        // The footer goes in before the adapter and starts hidden.
        pullLv.getRefreshableView().addFooterView(vFootView);
        pullLv.getRefreshableView().setAdapter(projectCollectAdapter);
        listViewFooterController.hideFooter(vFootView);

        collectController = new CollectPresenter(this);
        collectController.loadProjectLv(page, 20);

    }


    @Override
    public void onRefresh() {
        // Back to the first page, with the result replacing the list.
        page = 0;
        isRefresh = true;
        collectController.loadProjectLv(page, 20);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // Requires isRefresh, so a second request can't start while a page is pending or
                // while isVisibility(false) is in effect.
                if (vFootView.getVisibility() != View.VISIBLE && isRefresh) {
                    isRefresh = false;
                    page++;
                    tvPrompt.setVisibility(View.GONE);
                    listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.LOADING, "");
                    collectController.loadProjectLv(page, 20);
                }
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_prompt:
                if (loadingView != null) {
                    loadingView.setStatus(LoadingView.STATUS_LOADING);
                    tvPrompt.setVisibility(View.GONE);
                    // Retries from page 0 after an empty or failed first load.
                    onRefresh();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void setViewDatas(final List<ProjectItemMode> items) {
        // Presenter callbacks may arrive off the UI thread, so list and view changes are posted to
        // it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.debug("---------onEventMainThread---------" + datas.size());

                // A refresh result ends the pull indicator and replaces the list; a next-page
                // result is appended and re-enables paging.
                if (isRefresh) {
                    closeOnRefresh();
                    datas.clear();
                } else {
                    isRefresh = true;
                }
                listViewFooterController.hideFooter(vFootView);
                // An empty page means no more data: page 1 returning nothing after 20 entries
                // leaves those 20 and shows the completed footer.
                if (items.size() == 0) {
                    listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.COMPLETE, "");
                }
                datas.addAll(items);
                // An empty list shows the prompt, which also acts as a retry button, and hides the
                // footer even if it was just marked complete.
                if (datas.size() <= 0) {
                    tvPrompt.setText(R.string.collect_project_prompt);
                    tvPrompt.setVisibility(View.VISIBLE);
                    listViewFooterController.hideFooter(vFootView);
                } else {
                    tvPrompt.setVisibility(View.GONE);
                    loadingView.hide();
                }
                projectCollectAdapter.notifyDataSetChanged();


            }
        });

    }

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
                // Existing entries stay on screen; only an empty list switches to the no-network
                // view.
                if (datas.size() == 0) {
                    listViewFooterController.hideFooter(vFootView);
                    loadingView.setStatus(LoadingView.STATUS_NONETWORK);
                }
            }
        });

    }

    /**
     * Sets the checked flag on every loaded entry, for select-all or clear-all.
     */
    public void isAllCheck(boolean checked) {
        for (int i = 0; datas.size() > i; i++) {
            datas.get(i).setIschecked(checked);
        }
        projectCollectAdapter.notifyDataSetChanged();
    }


    /**
     * Passes the flag to the adapter, then ties paging and the pull mode to it: true re-enables
     * paging with mode 1, and false blocks it with mode 4.
     */
    public void isVisibility(Boolean isVisibility) {
        projectCollectAdapter.isVisibility(isVisibility);
        projectCollectAdapter.notifyDataSetChanged();
        isRefresh = isVisibility;
        if (isRefresh) {
            pullLv.setMode(1);
        } else {
            pullLv.setMode(4);
        }
    }

    /**
     * Removes every checked entry locally and asks the server to delete them all in one call.
     */
    public void deleteData() {
        String pid = "";
        for (int i = 0; datas.size() > i; i++) {
            if (datas.get(i).getIschecked()) {
                // Commas go only between ids: checked entries with pids 7 and 9 give "7,9".
                if (!TextUtils.isEmpty(pid)) {
                    pid += ",";
                }
                pid += datas.get(i).getPid();
            }
        }
        // Removing at i shifts the next entry into i, so i-- makes the loop check that index
        // again.
        for (int i = 0; datas.size() > i; i++) {
            if (datas.get(i).getIschecked()) {
                datas.remove(i);
                i--;
            }
        }
        LogUtils.error(pid);
        // An empty pid string means no checked entry gave an id, so no delete request is sent and
        // the user is told there is nothing to delete.
        if (!TextUtils.isEmpty(pid)) {
            collectController.deleteProjectCollect(pid);
            projectCollectAdapter.notifyDataSetChanged();
            ToastUtils.showToast(getActivity(), R.string.delete_tips);
            // Clears the checks on the remaining entries and refreshes the list again.
            isAllCheck(false);
            ActivityNavigator.getInstance().sendCollectBroadcast(getActivity());//发送广播
        } else {
            ToastUtils.showToast(getActivity(), R.string.delete_no_content);
        }


    }


}
