/*
 * Shows a filterable, paged product list. initView builds the list, footer and filter buttons and
 * starts a first load through ProductController. Results come back as MallLvActivityEvent objects
 * to onEventMainThread, which replaces or appends items according to isRefresh. Choices in the
 * city, project and sort dialogs change cityId, productId or sort and call onRefresh, which starts
 * again from page 0, while scrolling to the last row asks for the next page. The request fields
 * cityId, lastDataId, sort, productId and page are shared by every load path, so each must be set
 * before the controller call that should use it.
 */
package com.obdenia.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.framework.ui.views.ListViewFooterController;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.views.TitleBarCommon;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.sdk.core.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.AppContext;
import com.obdenia.mm.IView.CascadingMenuViewOnSelectListener;
import com.obdenia.mm.ModelEvent.MallLvActivityEvent;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.ProductController;
import com.obdenia.mm.adapter.ProductAdapter;
import com.obdenia.mm.dialog.BaikeDialog;
import com.obdenia.mm.dialog.CityDialog;
import com.obdenia.mm.dialog.SmartSortingDialog;
import com.obdenia.mm.model.BaiKeMode;
import com.obdenia.mm.model.CityMode;
import com.obdenia.mm.model.ProductMode;
import com.obdenia.mm.tools.AppPreferences;
import com.obdenia.mm.utils.YWIMManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 魔力商城
 */
public class MallActivity extends LinganActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {
    CheckBox btnFilterCity;
    CheckBox btnFilterProject;
    CheckBox btnFilterOrder;
    View vLine;
    PullToRefreshListView pullLv;
    ProductAdapter adapterProject;
    List<ProductMode> datasProject;
    /**
     * True while the pending request is a refresh (the first load or onRefresh) and false once
     * onScrollStateChanged asks for another page. onEventMainThread reads it to choose between
     * clearing the list and appending to it, so it must be set before the request is sent.
     */
    boolean isRefresh = true;
    CityDialog cityDialog = null;
    BaikeDialog baikeDialog;
    SmartSortingDialog dialogSmartSort;
    ProductController mallController;
    String cityName;
    /**
     * Taken from AppContext.appLocation in initView and changed by the city dialog.
     * onEventMainThread sets it back to 0, together with the nationwide label, when a filtered
     * refresh comes back empty.
     */
    int cityId = 0;
    /**
     * Sent with each request. onRefresh resets it to 0, and every non-empty result moves it to the
     * id of the last item received.
     */
    int lastDataId = 0;
    // 当前页码（分页用）
    int page = 0;
    String projectTypeParent;
    String projectTypeChild;
    /**
     * Starts as an empty string and is replaced by the value picked in the sort dialog. It is sent
     * unchanged with every request and is never reset by the empty-result fallback.
     */
    String sort = "";
    /**
     * Set from the chosen project's id. It falls back to 0 together with cityId when a filtered
     * refresh returns nothing.
     */
    int productId = 0;
    ListViewFooterController listViewFooterController;
    View vFootView;
    LoadingView loadingView;
    /**
     * Looked up only while the mall tip has not been dismissed, so it stays null otherwise;
     * setMallTipBubble checks for that.
     */
    ImageView ivBubble;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MallActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frg_mall);
        // Registered before initView starts the first load, so a fast first answer is not lost.
        EventBus.getDefault().register(this);
        initView();
    }

    protected void initView() {
        // Hides the inherited title bar. The layout has its own TitleBarCommon, which is looked up
        // next under a local name that shadows the field.
        titleBarCommon.setVisibility(View.GONE);

        TitleBarCommon titleBarCommon = (TitleBarCommon) findViewById(R.id.title_mall);
        titleBarCommon.setTitle(R.string.title_mall);
        titleBarCommon.setRightTextViewString(R.string.online_server);
        titleBarCommon.setRightTextViewColor(getResources().getColor(R.color.mm_red));
        titleBarCommon.setRightTextViewListener(this);
        titleBarCommon.setLeftButtonListener(this);

        btnFilterCity = (CheckBox) findViewById(R.id.tv_mall_filter_city);
        btnFilterProject = (CheckBox) findViewById(R.id.tv_mall_filter_project);
        btnFilterOrder = (CheckBox) findViewById(R.id.tv_mall_filter_order);
        btnFilterOrder.setOnClickListener(this);
        btnFilterCity.setOnClickListener(this);
        btnFilterProject.setOnClickListener(this);
        vLine = findViewById(R.id.v_mall_top_line);
        pullLv = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        pullLv.getRefreshableView().setOnItemClickListener(this);
        pullLv.setOnRefreshListener(this);
        pullLv.getRefreshableView().setOnScrollListener(this);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        loadingView.setStatus(LoadingView.STATUS_LOADING);
        loadingView.setOnClickListener(this);

        // The footer is added before setAdapter, which older ListView versions require, and then
        // hidden until a page is requested.
        listViewFooterController = ListViewFooterController.getInstance();
        vFootView = listViewFooterController.createFooterView(LayoutInflater.from(this));
        pullLv.getRefreshableView().addFooterView(vFootView);
        listViewFooterController.hideFooter(vFootView);
        datasProject = new ArrayList<ProductMode>();
        adapterProject = new ProductAdapter(this, datasProject);
        pullLv.getRefreshableView().setAdapter(adapterProject);

        mallController = new ProductController();
        // initCityDialog must come after setText, because CityDialog is built with the button's
        // current text.
        btnFilterCity.setText(AppContext.appLocation.getCities());
        cityId = AppContext.appLocation.getIds();
        initCityDialog();

        // The bubble is shown until the first tap on a filter, the bubble or the chat button,
        // after which setMallTipBubble stores the flag and it no longer appears.
        if (AppConfigStore.getInstance().getMallTips() == false)
        {
            ivBubble = (ImageView) findViewById(R.id.iv_mall_bubble);
            ivBubble.setVisibility(View.VISIBLE);
            ivBubble.setOnClickListener(this);
        }


        // The first load asks for page 0 with lastDataId 0 and 20 items. isRefresh is still true,
        // so its result is handled as a refresh.
        mallController.loadMallActivityFirst(cityId, lastDataId, sort, productId, page, 20);
    }


    // 获取哪里的数据
    public void onEventMainThread(MallLvActivityEvent event) {
        // State 3 shows the no-network view when nothing is listed yet, and otherwise a toast that
        // keeps the current items. State 4 shows the no-data view only on an empty list. Every
        // other state carries a result list.
        if (event.getState() == 3)// 网络错误
        {
            if (datasProject.size() == 0) {
                listViewFooterController.hideFooter(vFootView);
                loadingView.setStatus(LoadingView.STATUS_NONETWORK);
            } else {
                ToastUtils.showToast(this, R.string.network_broken);
                if (!isRefresh) {
                    // Undoes the page++ from onScrollStateChanged so the next scroll asks for the
                    // same page again. For example, a failed request for page 2 leaves page at 1,
                    // and the next scroll requests 2 again.
                    page--;
                    listViewFooterController.hideFooter(vFootView);
                }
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
                // On a refresh, a non-empty result replaces the list. An empty one clears it and
                // shows the no-data view.
                if (event.getDatas().size() != 0) {
                    datasProject.clear();
                } else {
                    datasProject.clear();
                    loadingView.setStatus(LoadingView.STATUS_NODATA);
                    // A filtered refresh that returns nothing drops the city and project filters
                    // and refreshes again. For example, cityId 12 with no products sends a second
                    // request with cityId 0 and productId 0. Once both are 0 the condition fails,
                    // so this happens at most once per empty result, and sort is kept.
                    if (cityId != 0 || productId != 0) {
                        // 恢复初始状态
                        btnFilterCity.setText(R.string.nationwide);
                        btnFilterProject.setText(R.string.all);
                        cityId = 0;
                        productId = 0;
                        onRefresh();
                    }
                }
            } else // 翻页
            {
                // A non-empty page hides the footer, while an empty page sets it to the COMPLETE
                // state.
                if (event.getDatas().size() > 0) {
                    listViewFooterController.hideFooter(vFootView);
                } else {

                    listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.COMPLETE, "");
                }
            }
            if (event.getDatas().size() > 0)// 保存最后一个id
            {
                // Updated after every non-empty result and sent with the next page request. For
                // example, items with ids 7, 9, 12 leave lastDataId at 12.
                lastDataId = event.getDatas().get(event.getDatas().size() - 1).getId();
            }
            datasProject.addAll(event.getDatas());
            adapterProject.notifyDataSetChanged();
            // With three items or fewer the footer stays hidden, whatever the branches above set.
            if (datasProject.size() <= 3)// 隐藏脚布局
            {
                listViewFooterController.hideFooter(vFootView);
            }
            // Pull-to-refresh is turned off on an empty list. A new load then comes from a tap on
            // the loading view or from a filter change.
            if (datasProject.size() == 0)// 禁用下拉刷新
            {
                pullLv.setPullToRefreshEnabled(false);
            }
            else
            {
                pullLv.setPullToRefreshEnabled(true);
            }
        }
    }

    // 初始化位置过滤器
    private void initCityDialog() {
        // The dialog is built once and reused. onDestroy sets the field back to null after closing
        // it.
        if (cityDialog == null) {
            cityDialog = new CityDialog(this, btnFilterCity, vLine, btnFilterCity.getText().toString());
            cityDialog.setMenuViewOnSelectListener(onCitySelectListener);
        }
    }
    /**
     * Updates the button, the project types and cityName. It refreshes and scrolls to the top only
     * when the city id actually changes.
     */
    private CascadingMenuViewOnSelectListener<CityMode> onCitySelectListener=new CascadingMenuViewOnSelectListener<CityMode>(){
        @Override
        public void getValue(CityMode cityMode) {
            selectCity(cityMode);
        }

        private void selectCity(CityMode mode) {
            btnFilterCity.setText(mode.getName());
            projectTypeParent = mode.getProject_type1();
            projectTypeChild = mode.getProject_type2();
            cityName = mode.getName();
            // The project dialog is created if needed and searched with the city's two project
            // types, even when the city is unchanged.
            initBaikeDialog();
            baikeDialog.searchBaikeDialog(projectTypeParent, projectTypeChild);
            if (cityId != mode.getId()) {
                cityId = mode.getId();
                onRefresh();
                pullLv.getRefreshableView().setSelection(0);
            }
        }
    };

    private void initBaikeDialog() {
        if (baikeDialog == null) {
            baikeDialog = new BaikeDialog(this, btnFilterProject, vLine);
            baikeDialog.setMenuViewOnSelectListener(onProjectSelectListener);
        }
    }

    /**
     * Unlike the city listener, a project choice always refreshes, even when the same id is picked
     * again.
     */
    private CascadingMenuViewOnSelectListener<BaiKeMode> onProjectSelectListener =new CascadingMenuViewOnSelectListener<BaiKeMode>(){
        @Override
        public void getValue(BaiKeMode baiKeMode) {
            selectProject(baiKeMode);
        }
        private void selectProject(BaiKeMode mode) {
            btnFilterProject.setText(mode.getP_name());
            productId = mode.getId();
            onRefresh();
            pullLv.getRefreshableView().setSelection(0);
        }
    };

    /**
     * Stores the chosen sort string and refreshes from the top.
     */
    private CascadingMenuViewOnSelectListener<String> onSortSelectListener = new CascadingMenuViewOnSelectListener<String>(){
        @Override
        public void getValue(String s) {
            selectSort(s);
        }
        private void selectSort(String str) {
            sort = str;
            onRefresh();
            pullLv.getRefreshableView().setSelection(0);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Skips position datasProject.size(), where the footer row added after the items sits.
        if (datasProject.size() != position) {
           ProjectDetailsActivity.startActivity(this, datasProject.get(position).getId() + "");
        }
    }

    /**
     * Page and lastDataId go back to 0 while the filters are sent as they are. The footer is set
     * invisible so that onScrollStateChanged can page again.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        page = 0;
        lastDataId = 0;
        // Sends page 0 and lastDataId 0 with the current cityId, sort and productId, so any filter
        // changed just before is applied.
        mallController.loadMallActivityLv(cityId, lastDataId, sort, productId, page, 20);
        vFootView.setVisibility(View.INVISIBLE);// 隐藏底部提示
    }

    @Override
    public void onClick(View v) {
        // Each filter tap records an analytics event and dismisses the first-use bubble before
        // opening or closing its dialog.
        switch (v.getId()) {
            case R.id.loadingView:// 页面错误中点击了
                loadingView.setStatus(LoadingView.STATUS_LOADING);
                onRefresh();
                break;
            case R.id.tv_mall_filter_city:
                MobclickAgent.onEvent(this, "mall_wz");
                setMallTipBubble();
                cityDialog.showOrClose();
                break;
            case R.id.tv_mall_filter_project:
                MobclickAgent.onEvent(this, "mall_xm");
                initBaikeDialog();
                setMallTipBubble();
                baikeDialog.showOrClose();
                break;
            case R.id.tv_mall_filter_order:
                MobclickAgent.onEvent(this, "mall_px");
                // The sort dialog is created on first use and kept for later taps.
                if (dialogSmartSort == null) {
                    dialogSmartSort = new SmartSortingDialog(this, btnFilterOrder, vLine);
                    dialogSmartSort.setMenuViewOnSelectListener(onSortSelectListener);
                }
                setMallTipBubble();
                dialogSmartSort.showOrClose();
                break;
            case R.id.iv_mall_bubble:
                setMallTipBubble();
                break;
            case R.id.baselayout_iv_left:
                finish();
                break;
            case R.id.baselayout_tv_right_yunqi:
                MobclickAgent.onEvent(this, "mall_zx");
                setMallTipBubble();
                // Without a stored token the login screen opens. Otherwise the service chat opens
                // through YWIMManager.
                if (TextUtils.isEmpty(AppPreferences.getInstance().getToken()))
                {
                    LoginActivity.startActivity(this);
                }
                else
                {
                    YWIMManager.getInstance().openServiceChat(this, "support_staff_01");
                }
                break;
        }
    }

    private void setMallTipBubble()
    {
        // Only the first dismissal does anything. It hides the bubble and stores the flag that
        // keeps it hidden on later launches.
        if (ivBubble != null && ivBubble.getVisibility() == View.VISIBLE)
        {
            ivBubble.setVisibility(View.GONE);
            AppConfigStore.getInstance().setMallTips(true);
        }
    }

    /**
     * @param scrollState 当前滚动状态
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 说明 滑倒最后一个，可以进行翻页了
        if (scrollState == SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1
                &&vFootView.getVisibility() != View.VISIBLE) {
            // Runs when scrolling stops on the last row and the footer is not visible. With
            // isRefresh false, the result is appended instead of replacing the list.
            isRefresh = false;
            // 设置加载视图
            if(datasProject.size()>0){
                // The loading footer is shown only when items already exist, so an empty list does
                // not show it.
                listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.LOADING, "");
            }
            // page is incremented before the request and rolled back in onEventMainThread if the
            // network fails.
            page++;
           mallController.loadMallActivityLv(cityId, lastDataId, sort, productId, page, 20);
        }

    }

    /**
     * @param firstVisibleItem 第一个可见的item下标
     * @param visibleItemCount 可见item个数
     * @param totalItemCount 全部item个数
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the city dialog so its window does not outlive the activity.
        if (cityDialog != null) {
            cityDialog.dismiss();
            cityDialog = null;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Events arrive from onCreate or onRestart until onStop. MallLvActivity handles the same
        // event type, so a stopped instance doesn't react to its results, and a result posted while
        // stopped is not seen here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
