/*
 * Lists products for the hospital id passed in the intent, 20 per request, through
 * ProductController.loadMallActivity. Results arrive on the main thread as MallLvActivityEvent
 * objects, and a refresh clears and refills the list. Pull-to-refresh and a tap on the loading
 * view both call onRefresh. It follows the same event states as MallActivity, but has no filters
 * and no scroll listener for paging.
 */
package com.obdenia.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.framework.ui.views.ListViewFooterController;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.sdk.core.ToastUtils;
import com.obdenia.mm.ModelEvent.MallLvActivityEvent;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.ProductController;
import com.obdenia.mm.adapter.ProductAdapter;
import com.obdenia.mm.model.ProductMode;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 魔力商城列表
 */
public class MallLvActivity extends LinganActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener{
    PullToRefreshListView pullLv;
    ProductAdapter adapterProject;
    List<ProductMode> datasProject;
    boolean isRefresh = true;
    int page = 0;
    int lastDataId = 0;
    ProductController mallController;
    ListViewFooterController listViewFooterController;
    View vFootView;
    LoadingView loadingView;
    String hospitalId;
    String dotctorId;

    /**
     * The id travels under the "hospitalId" extra and is read back by handlerIntentData.
     */
    public static void startActivity(Context context,String hospitalId) {
        Intent intent = new Intent(context, MallLvActivity.class);
        intent.putExtra("hospitalId",hospitalId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pull_to_refresh_list_view);
        // Registered before initView starts the first load, so a fast first answer is not lost.
        EventBus.getDefault().register(this);
        // Must run before initView, which sends hospitalId with the first request.
        handlerIntentData();
        initView();
    }
    private void handlerIntentData(){
          hospitalId=getIntent().getStringExtra("hospitalId");
    }
    private void initView() {
        titleBarCommon.setTitle(R.string.title_product_lv);
        pullLv = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        datasProject = new ArrayList<ProductMode>();
        adapterProject = new ProductAdapter(this, datasProject);
        pullLv.getRefreshableView().setAdapter(adapterProject);
        pullLv.getRefreshableView().setOnItemClickListener(this);
        pullLv.setOnRefreshListener(this);

        loadingView = (LoadingView) findViewById(R.id.loadingView);
        loadingView.setOnClickListener(this);

        listViewFooterController = ListViewFooterController.getInstance();
        vFootView = listViewFooterController.createFooterView(LayoutInflater.from(this));
        pullLv.getRefreshableView().addFooterView(vFootView);
        listViewFooterController.hideFooter(vFootView);
        mallController=new ProductController();
        // The first request uses page 0 and 20 items, and isRefresh starts as true, so its result
        // is handled as a refresh.
        mallController.loadMallActivity(hospitalId,page, 20);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (datasProject.size() != position) {
            ProjectDetailsActivity.startActivity(this, datasProject.get(position).getId()+"");
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Sends the current page value, which nothing in this class changes from 0.
        mallController.loadMallActivity(hospitalId, page, 20);
    }

    public void onEventMainThread(MallLvActivityEvent event) {
        // A network error keeps the items already listed and shows a toast. The no-network view
        // appears only when the list is empty.
        if (event.getState() == 3)// 网络错误
        {
            if (datasProject.size() == 0) {
                listViewFooterController.hideFooter(vFootView);
                loadingView.setStatus(LoadingView.STATUS_NONETWORK);
            }
           else{
                ToastUtils.showToast(this, R.string.network_broken);
            }
            pullLv.onRefreshComplete();
        } else if (event.getState() == 4) {
            if (datasProject.size() == 0) {
                listViewFooterController.hideFooter(vFootView);
                loadingView.setStatus(LoadingView.STATUS_NODATA);
            }
            pullLv.onRefreshComplete();
        } else {
            if (isRefresh)// 刷新
            {
                loadingView.hide();
                pullLv.onRefreshComplete();
                // On a refresh, an empty result leaves the existing items in place. Only a
                // non-empty result clears them before the append.
                if (event.getDatas().size() != 0)
                    datasProject.clear();

            } else // 翻页
            {
                if (event.getDatas().size() > 3) {
                    listViewFooterController.hideFooter(vFootView);
                } else {

                    listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.COMPLETE, "");
                }
            }
            if (event.getDatas().size() > 0)// 保存最后一个id
            {
                lastDataId = event.getDatas().get(event.getDatas().size() - 1).getId();
            }
            datasProject.addAll(event.getDatas());
            adapterProject.notifyDataSetChanged();
            // Every result first sets the footer to COMPLETE. It is then hidden when the list is
            // empty or has three items or fewer. For example, 2 items hide it, while 5 items leave
            // it showing COMPLETE.
            listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.COMPLETE, "");
            if (datasProject.size() == 0) {
                loadingView.setStatus(LoadingView.STATUS_NODATA);
                listViewFooterController.hideFooter(vFootView);
            } else {
                if (datasProject.size() <= 3) {
                    listViewFooterController.hideFooter(vFootView);
                }
                loadingView.hide();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the loading view is already loading, so repeated taps send only
        // one refresh.
        if (loadingView.getStatus() != LoadingView.STATUS_LOADING) {
            loadingView.setStatus(LoadingView.STATUS_LOADING);
            onRefresh();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Registered from onCreate or onRestart until onStop. MallActivity handles the same event
        // type, and a result posted while this screen is stopped is not seen here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
