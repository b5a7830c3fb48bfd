/*
 * Shows a pull-to-refresh list of doctors for the id passed in the launching intent under
 * "hospitalId". onCreate reads that id, builds the list, adapter, loading view and a hidden
 * footer, starts a load through DoctorService and registers with EventBus. Results arrive as a
 * List<DoctorMode> in onEventMainThread, which fills the datas list the adapter renders. Pull-down
 * and taps on the loading view both reload through onRefresh, and tapping a row opens one of two
 * detail screens. EventBus registration is made in onCreate and onRestart and dropped in onStop.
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
import com.obdenia.mm.R;
import com.obdenia.mm.controller.DoctorService;
import com.obdenia.mm.adapter.DoctorLvAdapter;
import com.obdenia.mm.model.DoctorMode;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生列表
 */
public class DoctorLvActivity extends LinganActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener{

    ListViewFooterController listViewFooterController;
    View vFootView;
    PullToRefreshListView pullLv;
    LoadingView loadingView;
    DoctorLvAdapter adapterDoctor;
    DoctorService doctorController;

    List<DoctorMode> datas;
    /**
     * Holds the "hospitalId" extra, passed unchanged to every loadDoctorList call.
     */
    String typeId ;
    /**
     * Starts true and onRefresh sets it true again; onEventMainThread checks it to decide whether
     * new results may replace the list.
     */
    boolean isRefresh = true;

    /**
     * 跳转医生列表活动
     * @param context 上下文
     * @param id 类型ID
     */
    public static void startActivity(Context context, String id) {
        Intent it = new Intent(context, DoctorLvActivity.class);
        // This key must match the one read back in handlerIntentData.
        it.putExtra("hospitalId", id);
        context.startActivity(it);
    }


    @Override
    public void onCreate(Bundle savedInstanceStatet) {
        super.onCreate(savedInstanceStatet);
        setContentView(R.layout.pull_to_refresh_list_view);

        handlerIntentData();

        initView();

        EventBus.getDefault().register(this);
    }

    private void handlerIntentData() {
        typeId = getIntent().getStringExtra("hospitalId");
    }

    private void initView() {
        titleBarCommon.setTitle(R.string.title_doctor_lv);
        pullLv = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        datas = new ArrayList<>();
        adapterDoctor = new DoctorLvAdapter(this,datas);
        // The adapter is given the datas list itself, so later clear/addAll calls followed by
        // notifyDataSetChanged change what is shown.
        pullLv.getRefreshableView().setAdapter(adapterDoctor);
        pullLv.getRefreshableView().setOnItemClickListener(this);
        pullLv.setOnRefreshListener(this);

        loadingView = (LoadingView) findViewById(R.id.loadingView);
        loadingView.setOnClickListener(this);

        listViewFooterController = ListViewFooterController.getInstance();
        vFootView = listViewFooterController.createFooterView(LayoutInflater.from(this));
        pullLv.getRefreshableView().addFooterView(vFootView);
        // The footer stays attached but hidden, so setFooterState can reuse the same view later.
        listViewFooterController.hideFooter(vFootView);

        doctorController = new DoctorService();
        doctorController.loadDoctorList(typeId);
    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // ListView positions count header rows, so the header count is subtracted to get a datas
        // index; with one header, position 1 maps to datas[0]. Header or footer taps fall outside
        // the range and are ignored.
        int index = position - pullLv.getRefreshableView().getHeaderViewsCount();
        if (index < 0 || index >= datas.size()) {
            return;
        }
        // Only the exact string "1" opens the authenticated detail screen; any other value,
        // including null, opens the plain one. The id is joined with "" to pass it as a String.
        if("1".equals(datas.get(index).getIs_authenticate())){
            DoctorAuthDetailActivity.startActivity(this,datas.get(index).getId()+"");
        }else{
            DoctorDetailActivity.startActivity(this,datas.get(index).getId()+"");
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        doctorController.loadDoctorList(typeId);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onStop unregisters, so coming back from a stop needs a fresh registration; onCreate
        // covers the first start.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 订阅方法
     */

    public void onEventMainThread(List<DoctorMode> datass) {
        pullLv.onRefreshComplete();
        if (isRefresh) {
            loadingView.hide();
            // An empty result does not clear old rows, so a refresh that returns nothing keeps the
            // previous list on screen.
            if (!(datass.size() == 0)) {
                datas.clear();
            }
        }
        listViewFooterController.hideFooter(vFootView);
        datas.addAll(datass);
        listViewFooterController.setFooterState(vFootView,
                ListViewFooterController.ListViewFooterState.COMPLETE, "");
        adapterDoctor.notifyDataSetChanged();
        // The no-data status appears only when no rows remain after merging, e.g. the first load
        // returned an empty list.
        if (datas.size() == 0) {
            loadingView.setStatus(LoadingView.STATUS_NODATA);
            listViewFooterController.hideFooter(vFootView);
        } else {
            loadingView.hide();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps while already loading are ignored, so repeated taps do not queue duplicate
        // requests.
        if (loadingView.getStatus() != LoadingView.STATUS_LOADING) {
            loadingView.setStatus(LoadingView.STATUS_LOADING);
            onRefresh();
        }
    }
}
