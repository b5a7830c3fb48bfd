/*
 * Shows a paged list of doctors filtered by city and by a qualification string. Requests go out
 * through DoctorService, and each reply comes back as a DoctorFilterModel event on the main thread
 * through EventBus, which reaches the fragment only while it is registered between onStart and
 * onStop. A refresh (pull, loading-view tap or filter change) resets page to 0 and sets isRefresh
 * so the reply replaces the rows. Scrolling to the bottom clears isRefresh, advances page and
 * sends lastDataId, so the reply is appended.
 */
package com.obdenia.mm.frg;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.oblatia.framework.ui.views.LinganFragment;
import com.oblatia.framework.ui.views.ListViewFooterController;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.sdk.core.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.AppContext;
import com.obdenia.mm.IView.CascadingMenuViewOnSelectListener;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.DoctorService;
import com.obdenia.mm.activity.DoctorAuthDetailActivity;
import com.obdenia.mm.activity.DoctorDetailActivity;
import com.obdenia.mm.adapter.DoctorLvAdapter;
import com.obdenia.mm.dialog.CityDialog;
import com.obdenia.mm.dialog.QualificationDialog;
import com.obdenia.mm.model.CityMode;
import com.obdenia.mm.model.DoctorFilterModel;
import com.obdenia.mm.model.DoctorMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生列表
 */
public class DoctorLvFrg extends LinganFragment implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {
    PullToRefreshListView pullLv;
    DoctorLvAdapter adapterDoctor;
    List<DoctorMode> datasDoctor;

    DoctorService doctorController;
    ListViewFooterController listViewFooterController;
    View vFootView;
    LoadingView loadingView;
    CheckBox btnFilterApitude, btnFilterCity;
    View vLine;
    QualificationDialog qualificationDialog;
    /**
     * Tells onEventMainThread whether the incoming page replaces datasDoctor or is appended to it;
     * it starts true because the first load in initView is treated as a refresh.
     */
    boolean isRefresh = true;
    CityDialog cityDialog = null;

    /**
     * 0 is the nationwide value; onEventMainThread falls back to it and sets the nationwide label.
     */
    int cityId = 0;
    /**
     * Empty means no qualification filter; choosing "无限" in the dialog sets it back to empty.
     */
    String positFilter = "";
    /**
     * Qualification options taken from the latest reply that carried them; they are handed to
     * QualificationDialog when it is first created.
     */
    List<String> arrPositFilter = new ArrayList<>();
    /**
     * Id of the last doctor in the most recent non-empty page, sent as the cursor for the next
     * page; refreshes send 0 instead.
     */
    int lastDataId = 0;
    int page = 0;


    @Override
    protected int getLayout() {
        return R.layout.frg_hospital_filter_lv;
    }

    @Override
    protected void initView(View view) {
        super.titleBarCommon.setVisibility(View.GONE);
        this.pullLv = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);

        this.pullLv.setOnRefreshListener(this);
        this.pullLv.setOnScrollListener(this);
        this.pullLv.getRefreshableView().setOnItemClickListener(this);

        initHeader(view);
        datasDoctor = new ArrayList<>();
        adapterDoctor = new DoctorLvAdapter(getActivity(), datasDoctor);
        this.pullLv.getRefreshableView().setAdapter(adapterDoctor);

        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        loadingView.setStatus(LoadingView.STATUS_LOADING);
        this.loadingView.setOnClickListener(this);

        // The footer is added once and hidden; onScrollStateChanged asks for another page only
        // while this view is GONE.
        listViewFooterController = ListViewFooterController.getInstance();
        vFootView = listViewFooterController.createFooterView(LayoutInflater.from(getActivity()));
        this.pullLv.getRefreshableView().addFooterView(this.vFootView);
        listViewFooterController.hideFooter(vFootView);

        // Pull-to-refresh stays off until the first non-failure reply turns it on in
        // onEventMainThread.
        this.pullLv.setPullToRefreshEnabled(false);
        doctorController = new DoctorService();
        // If locating failed, cityId stays 0 and the first load is nationwide.
        if(!AppContext.appLocation.isFail())
            cityId = AppContext.appLocation.getIds();
        // Must follow initHeader, because the dialog is built with btnFilterCity's current text.
        initCityDialog();
        doctorController.loadDoctorFilter(cityId, positFilter, 0, page,
                20);
    }


    private void initHeader(View view) {
        btnFilterApitude = (CheckBox) view.findViewById(R.id.btn_doctor_filter_apitude);
        btnFilterCity = (CheckBox) view.findViewById(R.id.btn_doctor_filter_city);
        this.btnFilterApitude.setOnClickListener(this);
        this.btnFilterCity.setOnClickListener(this);
        vLine = view.findViewById(R.id.v_line);
        btnFilterCity.setText(AppContext.appLocation.getCities());
    }

    /**
     * EventBus calls this on the main thread for each DoctorFilterModel posted while the fragment
     * is registered.
     */
    public void onEventMainThread(DoctorFilterModel data) {
        // For state 3 only the refresh UI and the footer are closed. Rows already shown are kept,
        // and the loading view changes only if the list is empty.
        if (data.getState() == 3) {
            closeOnRefresh();
            listViewFooterController.hideFooter(vFootView);
            if (datasDoctor.size() == 0) {
                this.pullLv.setPullToRefreshEnabled(false);
                listViewFooterController.hideFooter(vFootView);
                this.loadingView.setStatus(LoadingView.STATUS_NONETWORK);
            }

            return;
        }
        // Any reply other than state 3 re-enables pull-to-refresh.
        this.pullLv.setPullToRefreshEnabled(true);
        if (isRefresh) {
            closeOnRefresh();
            // Nothing found in the chosen city: fall back to nationwide once
            if (data.getDoctorlist().size() == 0 && cityId != 0) {
                btnFilterCity.setText(R.string.nationwide);
                cityId = 0;
                // The refresh asks for page 0 again with cityId 0, so this branch cannot trigger a
                // second time; datasDoctor is left untouched until that reply arrives.
                onRefresh();
                return;
            }
            this.datasDoctor.clear();
        }

        listViewFooterController.hideFooter(vFootView);
        // An empty page sets the footer to COMPLETE and keeps the old lastDataId; otherwise, for a
        // page whose last doctor has id 518, lastDataId becomes 518.
        if (data.getDoctorlist().size() == 0) {
            listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.COMPLETE, "");
        } else
            lastDataId = data.getDoctorlist().get(data.getDoctorlist().size() - 1).getId();

        // Options are replaced only when the reply carries a list, so a reply without one keeps
        // the previous options.
        if (data.getDoctor_p() != null) {
            arrPositFilter.clear();
            arrPositFilter.addAll(data.getDoctor_p());
        }

        this.datasDoctor.addAll(data.getDoctorlist());
        this.adapterDoctor.notifyDataSetChanged();

        // Checked after the merge, so an empty appended page does not show "no data" while earlier
        // rows are on screen.
        if (this.datasDoctor.size() == 0) {
            this.loadingView.setStatus(LoadingView.STATUS_NODATA);
            listViewFooterController.hideFooter(vFootView);
        } else
            this.loadingView.hide();
    }

    private void closeOnRefresh() {
        this.loadingView.hide();
        this.pullLv.onRefreshComplete();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        page = 0;
        doctorController.loadDoctorFilter(cityId, positFilter, 0, page,
                20);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scroll state 0 is idle, and getCount includes the footer: with 20 doctors the count is
        // 21, so this fires when position 20 (the footer) is visible.
        if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
            isRefresh = false;
            if (vFootView.getVisibility() == View.GONE) {
                // page is advanced before the request is sent.
                page++;
                listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.LOADING, "");
                doctorController.loadDoctorFilter(cityId, positFilter, lastDataId, page,
                        20);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // A position equal to the row count is the footer, for example position 20 with 20
        // doctors, so it has no doctor behind it.
        if (this.datasDoctor.size() == position)
            return;

        //友盟统计
        MobclickAgent.onEvent(getActivity(), "ys_ys");

        // "1" opens the authenticated-doctor page; any other value, including null, opens the
        // plain detail page.
        if ("1".equals(this.datasDoctor.get(position).getIs_authenticate())) {
            DoctorAuthDetailActivity.startActivity(getActivity(), "" + this.datasDoctor.get(position).getId());
            return;
        }

        DoctorDetailActivity.startActivity(getActivity(), "" + this.datasDoctor.get(position).getId());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loadingView:
                // A tap retries only when the view is not already loading, so repeated taps do not
                // start parallel refreshes.
                if (this.loadingView.getStatus() != LoadingView.STATUS_LOADING) {
                    this.loadingView.setStatus(LoadingView.STATUS_LOADING);
                    onRefresh();
                }
                break;
            case R.id.btn_doctor_filter_city:
                MobclickAgent.onEvent(getActivity(), "ys_wz");
                cityDialog.showOrClose();
                break;
            case R.id.btn_doctor_filter_apitude:
                MobclickAgent.onEvent(getActivity(), "ys_zz");
                // The dialog is created on first tap, so it receives the options from the replies
                // that have arrived by then.
                if(qualificationDialog == null){
                    qualificationDialog= new QualificationDialog(getActivity(),btnFilterApitude,vLine);
                    qualificationDialog.setFilterData(arrPositFilter);
                    qualificationDialog.setMenuViewOnSelectListener(onPositSelectListener);
                }
                qualificationDialog.showOrClose();
                break;
        }
    }


    private void initCityDialog(){
        if(cityDialog == null){
            cityDialog = new CityDialog(getActivity(),btnFilterCity,vLine,btnFilterCity.getText().toString());
            cityDialog.setMenuViewOnSelectListener(onCitySelectListener);
        }
    }

    /**
     * Raw-typed listener; getValue casts each value to CityMode.
     */
    private CascadingMenuViewOnSelectListener<CityMode> onCitySelectListener = new CascadingMenuViewOnSelectListener() {
        @Override
        public void getValue(Object value) {
            onCitySelected((CityMode) value);

        }

        public void onCitySelected(CityMode data) {
            btnFilterCity.setText(data.getName());
            // Picking the same city again only updates the label and does not reload.
            if (cityId != data.getId()) {
                cityId = data.getId();
                DoctorLvFrg.this.onRefresh();
                // Jumps back to the top so the reloaded list starts at its first row.
                pullLv.getRefreshableView().setSelection(0);
            }
        }
    };


    private CascadingMenuViewOnSelectListener<String> onPositSelectListener = new CascadingMenuViewOnSelectListener() {

        @Override
        public void getValue(Object value) {
            onPositSelected((String) value);
        }

        public void onPositSelected(String positFilter) {
            LogUtils.debug(positFilter);

            btnFilterApitude.setText(positFilter);
            // Unlike the city picker, this always reloads, even when the same option is chosen
            // again.
            if (positFilter.equals("无限"))
                DoctorLvFrg.this.positFilter = "";
            else
                DoctorLvFrg.this.positFilter = positFilter;
            DoctorLvFrg.this.onRefresh();
            pullLv.getRefreshableView().setSelection(0);
        }
    };


    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means replies that arrive while stopped are
        // not delivered to this fragment.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed and dropped so they do not outlive the fragment.
        if(qualificationDialog != null) {
            qualificationDialog.dismiss();
            qualificationDialog = null;
        }
        if(cityDialog != null) {
            cityDialog.dismiss();
            cityDialog = null;
        }
    }
}
