/*
 * Shows one topic's products, filtered by city, project and sort order, with paged loading. Filter
 * choices, retries and location changes all go through onRefresh, which resets page to 0 and asks
 * ProductController.loadSpecialTopic for 20 items; scrolling to the bottom increments page
 * instead. Results arrive as a SpecialTopicEvent on EventBus in onEventMainThread, where isRefresh
 * decides whether the list is replaced or extended and where the headers, loading view, footer and
 * filter tabs are updated. Each filter exists twice, once in the fixed bar llTab and once in the
 * list header vHeaderTab, and the fixed bar shows only after the list scrolls past the picture
 * header.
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
import android.widget.LinearLayout;

import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.framework.ui.views.ListViewFooterController;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.sdk.core.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.AppContext;
import com.obdenia.mm.IView.CascadingMenuViewOnSelectListener;
import com.obdenia.mm.ModelEvent.SpecialTopicEvent;
import com.obdenia.mm.R;
import com.obdenia.mm.adapter.ProductAdapter;
import com.obdenia.mm.adapter.SpecialTopicImgAdapter;
import com.obdenia.mm.controller.ProductController;
import com.obdenia.mm.controller.UrlRouter;
import com.obdenia.mm.dialog.BaikeDialog;
import com.obdenia.mm.dialog.CityDialog;
import com.obdenia.mm.dialog.SmartSortingDialog;
import com.obdenia.mm.model.BaiKeMode;
import com.obdenia.mm.model.CityMode;
import com.obdenia.mm.model.ProductMode;
import com.obdenia.mm.model.SpecialFilterModel;
import com.obdenia.mm.model.SpecialTopicMode;
import com.obdenia.mm.tools.AppPreferences;
import com.obdenia.mm.utils.YWIMManager;
import com.obdenia.mm.widget.ListViewEx;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题详情页
 */
public class SpecialTopicActivity extends LinganActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {
    /**
     * Backing list handed to ProductAdapter; it is cleared and refilled in place, so the adapter
     * keeps seeing the same instance.
     */
    List<ProductMode> datasProject;
    ProductAdapter adapterProject;
    ProductController mallController;
    PullToRefreshListView pullLv;
    /**
     * True while the pending request is the page-0 load from onRefresh, false after a
     * bottom-scroll load; onEventMainThread uses it to choose between replacing and appending, and
     * to roll page back after a failed next-page load.
     */
    boolean isRefresh = true;
    /**
     * Set once by the first data result, so the picture and tab headers are attached to the list
     * only once.
     */
    boolean headersAdded = false;
    View vFootView;
    ListViewFooterController listViewFooterController;
    LoadingView loadingView;
    /**
     * Built in initCityDialog, which also triggers creation of the project and sort dialogs.
     */
    CityDialog cityDialog = null;
    BaikeDialog baikeDialog;
    SmartSortingDialog dialogSmartSort;
    /**
     * Filter buttons come in pairs: btnFilter* sit in the fixed bar llTab and btnTabFilter* in the
     * list header vHeaderTab, and every update writes the same text to both.
     */
    CheckBox btnFilterCity, btnFilterProject, btnFilterOrder, btnTabFilterCity, btnTabFilterProject, btnTabFilterOrder;
    LinearLayout llTab, llFilterTab, llTabCity, llTabProject, llTabOrder, llTopicCity, llTopicProject, llTopicOrder;
    /**
     * sort stays empty until the sort dialog returns a value; lastLocatedCity is the app location
     * name last seen, compared in onResume to detect a change.
     */
    String sort = "", cityName, lastLocatedCity;
    /**
     * cityId and productId are filter ids sent with every load, with productId 0 until a project
     * is picked; page starts at 0, returns to 0 on refresh and goes up by one for each
     * bottom-scroll load.
     */
    int cityId = 0, page = 0, productId = 0;
    View vTopicVertical1, vTopicVertical2, vTabVertical1, vTabVertical2, vLine, vTabLine;//左右中间两边的分割线
    /**
     * Inflated in initHeader but attached to the list only by onEventMainThread or
     * showStateHeader.
     */
    View vHeaderPic, vHeaderTab;
    ListViewEx lvImg;
    //顶部专题图片
    List<PhotoModel> arrImg;
    /**
     * Topics from the last result, filled in the same order as arrImg, so a picture row's position
     * also indexes the topic to open.
     */
    List<SpecialTopicMode> specialTopicModeList;
    SpecialTopicImgAdapter adapterDetailImg;
    /**
     * Recomputed on every scroll; the fixed filter bar appears once getScrollY reaches this value.
     */
    int scrollHeight = 0;
    /**
     * topicId comes from the "id" extra; projectTypeParent and projectTypeChild come from the
     * chosen city and are passed to the project dialog.
     */
    String topicId, projectTypeParent, projectTypeChild;

    /**
     * 跳转到专题详情页
     *
     * @param context
     * @param topicId
     */
    public static void startActivity(Context context, String topicId) {
        // The topic id travels as the "id" extra, which handlerIntentData reads back.
        Intent intent = new Intent(context, SpecialTopicActivity.class);
        intent.putExtra("id", topicId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(SpecialTopicActivity.this, "zt");
        setContentView(R.layout.activity_special_topic);
        // Registered before initView starts the first load, so a fast first answer is not lost.
        EventBus.getDefault().register(this);
        // topicId has to be read before initView, because initView sends the first request with
        // it.
        handlerIntentData();
        initView();
    }

    private void handlerIntentData() {
        topicId = getIntent().getStringExtra("id");
    }

    protected void initView() {
        // The right title text opens the service chat, handled by the baselayout_tv_right_yunqi
        // case in onClick.
        titleBarCommon.setRightTextViewString(R.string.online_server);
        titleBarCommon.setRightTextViewColor(getResources().getColor(R.color.mm_red));
        titleBarCommon.setRightTextViewListener(this);
        vTopicVertical1 = findViewById(R.id.v_topic_vertical1);
        vTopicVertical2 = findViewById(R.id.v_topic_vertical2);
        llTab = (LinearLayout) findViewById(R.id.ll_tab);
        llTopicCity = (LinearLayout) findViewById(R.id.ll_topic_city);
        llTopicProject = (LinearLayout) findViewById(R.id.ll_topic_project);
        llTopicOrder = (LinearLayout) findViewById(R.id.ll_topic_order);
        btnFilterCity = (CheckBox) findViewById(R.id.tv_topic_filter_city);
        btnFilterProject = (CheckBox) findViewById(R.id.tv_topic_filter_project);
        btnFilterOrder = (CheckBox) findViewById(R.id.tv_topic_filter_order);
        btnFilterOrder.setOnClickListener(this);
        btnFilterCity.setOnClickListener(this);
        btnFilterProject.setOnClickListener(this);
        vLine = findViewById(R.id.v_top_line);
        pullLv = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        pullLv.getRefreshableView().setOnItemClickListener(this);
        pullLv.setOnRefreshListener(this);
        // initHeader must run before the city text is set below, because it creates
        // btnTabFilterCity.
        initHeader();
        pullLv.setOnScrollListener(ScrollViewListener);
        //填充底部加载布局
        listViewFooterController = ListViewFooterController.getInstance();
        vFootView = listViewFooterController.createFooterView(LayoutInflater.from(this));
        // The footer is added before setAdapter, and it starts hidden; its visibility later gates
        // paging in the scroll listener.
        pullLv.getRefreshableView().addFooterView(vFootView);
        listViewFooterController.hideFooter(vFootView);
        datasProject = new ArrayList<ProductMode>();
        adapterProject = new ProductAdapter(this, datasProject);
        pullLv.getRefreshableView().setAdapter(adapterProject);
        mallController = new ProductController();
        //城市选择框和选择城市页显示初始地址
        btnFilterCity.setText(AppContext.appLocation.getCities());
        btnTabFilterCity.setText(AppContext.appLocation.getCities());
        // Remembered so that onResume can tell whether the location changed while the user was
        // away.
        lastLocatedCity = AppContext.appLocation.getCities();
        // The location's id becomes the city filter for the first load.
        cityId = AppContext.appLocation.getIds();
        //初始化城市选择框的数据
        initCityDialog();
        //加载这个专题的商品
        mallController.loadSpecialTopic(cityId, sort, topicId, productId, page, 20);
    }

    /**
     * 初始化顶部布局
     */
    private void initHeader() {
        //专题顶部图片，做成处理图片的ListView
        vHeaderPic = LayoutInflater.from(this).inflate(R.layout.header_topic_picture_lv, null);
        // The picture header is a ListViewEx, so each topic picture is its own clickable row.
        lvImg = (ListViewEx) vHeaderPic.findViewById(R.id.lv_topic_img);
        arrImg = new ArrayList<>();
        specialTopicModeList = new ArrayList<>();
        adapterDetailImg = new SpecialTopicImgAdapter(this, arrImg);
        lvImg.setAdapter(adapterDetailImg);
        lvImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(SpecialTopicActivity.this, "zt_sp");
                // position can index specialTopicModeList directly because setPicData adds exactly
                // one picture per topic, in order.
                UrlRouter.openSpecialTopic(SpecialTopicActivity.this, specialTopicModeList.get(position));
            }
        });
        //顶部筛选标签部分
        vHeaderTab = LayoutInflater.from(this).inflate(R.layout.inclu_filter_tab, null);
        loadingView = (LoadingView) vHeaderTab.findViewById(R.id.loading_topic);
        // The loading view lives inside the tab header, which is not part of the list until a
        // result or showStateHeader attaches it.
        loadingView.setStatus(LoadingView.STATUS_LOADING);
        loadingView.setOnClickListener(this);
        llFilterTab = (LinearLayout) vHeaderTab.findViewById(R.id.ll_filter_tab);
        llTabCity = (LinearLayout) vHeaderTab.findViewById(R.id.ll_tab_city);
        llTabProject = (LinearLayout) vHeaderTab.findViewById(R.id.ll_tab_project);
        llTabOrder = (LinearLayout) vHeaderTab.findViewById(R.id.ll_tab_order);
        vTabVertical1 = vHeaderTab.findViewById(R.id.v_tab_vertical1);
        vTabVertical2 = vHeaderTab.findViewById(R.id.v_tab_vertical2);
        btnTabFilterCity = (CheckBox) vHeaderTab.findViewById(R.id.tv_tab_filter_city);
        btnTabFilterProject = (CheckBox) vHeaderTab.findViewById(R.id.tv_tab_filter_project);
        btnTabFilterOrder = (CheckBox) vHeaderTab.findViewById(R.id.tv_tab_filter_order);
        vTabLine = vHeaderTab.findViewById(R.id.v_tab_top_line);
        btnTabFilterOrder.setOnClickListener(this);
        btnTabFilterCity.setOnClickListener(this);
        btnTabFilterProject.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //城市切换后，将新的地理位置用于筛选并刷新
        if (!TextUtils.equals(lastLocatedCity, AppContext.appLocation.getCities())) {
            lastLocatedCity = AppContext.appLocation.getCities();
            cityName = AppContext.appLocation.getCities();
            btnFilterCity.setText(AppContext.appLocation.getCities());
            btnTabFilterCity.setText(AppContext.appLocation.getCities());
            cityId = AppContext.appLocation.getIds();
            onRefresh();
        }
    }

    /**
     * @param event 筛选结果的显示或隐藏
     */
    public void onEventMainThread(SpecialTopicEvent event) {
        // State 3 branch: with nothing shown, the tab header is attached and shows the no-network
        // status; with items shown, a toast appears and, for a next-page load, page is decremented
        // so the same page is requested again. Example: loading page 2 fails, page drops back to
        // 1, and the next bottom scroll asks for page 2 again.
        if (event.getState() == 3) {
            if (datasProject.size() == 0) {
                showStateHeader();
                listViewFooterController.hideFooter(vFootView);
                loadingView.setStatus(LoadingView.STATUS_NONETWORK);
            } else {
                ToastUtils.showToast(this, R.string.network_broken);
                listViewFooterController.hideFooter(vFootView);
                if (!isRefresh) {
                    page--;
                }
            }
            pullLv.onRefreshComplete();
        } else if (event.getState() == 4) {
            // State 4 branch: the no-data text is shown only when the list is empty; items already
            // loaded stay in place.
            if (datasProject.size() == 0) {
                showStateHeader();
                listViewFooterController.hideFooter(vFootView);
                loadingView.setStatus(LoadingView.STATUS_NODATA);
                loadingView.setContent(LoadingView.STATUS_NODATA, getResources().getString(R.string.no_filter_data));
            }
            pullLv.onRefreshComplete();
        } else {
            // Any other state carries data. A refresh replaces both the list and the pictures,
            // while a next-page result only updates the footer before its items are appended
            // further down.
            if (isRefresh) {
                loadingView.hide();
                pullLv.onRefreshComplete();
                // Both branches clear the list; an empty refresh result also puts the no-data text
                // on the loading view.
                if (event.getSpecial_list().size() != 0) {
                    datasProject.clear();
                } else {
                    datasProject.clear();
                    loadingView.setStatus(LoadingView.STATUS_NODATA);
                    loadingView.setContent(LoadingView.STATUS_NODATA, getResources().getString(R.string.no_filter_data));
                }
                // Pictures are replaced only when the result has some, so an empty picture list
                // leaves the previous pictures in place.
                if (event.getSpecial_pic().size() != 0) {
                    arrImg.clear();
                    specialTopicModeList.clear();
                    // Both lists are filled from the same source in the same order, which keeps
                    // positions aligned for the picture click handler.
                    specialTopicModeList.addAll(event.getSpecial_pic());
                    setPicData(event.getSpecial_pic());
                    adapterDetailImg.notifyDataSetChanged();
                    if (arrImg.size() == 0) {
                        lvImg.setVisibility(View.GONE);
                    } else {
                        lvImg.setVisibility(View.VISIBLE);
                    }
                }
                // Headers are set up on the first successful refresh; a tab header shown earlier
                // for a failed load is re-added here. The picture header is
                // added before the tab header, so the tabs sit below the pictures. If the first
                // response has no pictures, the picture header is never added.
                if (!headersAdded) {
                    headersAdded = true;
                    pullLv.getRefreshableView().removeHeaderView(vHeaderTab);
                    if (event.getSpecial_pic().size() != 0) {
                        pullLv.getRefreshableView().addHeaderView(vHeaderPic);
                    }
                    pullLv.getRefreshableView().addHeaderView(vHeaderTab);
                }
            } else if (event.getSpecial_list().size() <= 0) {
                // An empty next page sets the footer to its complete state.
                listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.COMPLETE, "");
            } else {
                listViewFooterController.hideFooter(vFootView);
            }
            //根据后台返回的种类数量配置要显示的选择
            setVisibleTab(event.getSpecial());
            // The title bar takes the topic title only when it is non-empty.
            if (!TextUtils.isEmpty(event.getSpecial().getTitle())) {
                titleBarCommon.setTitle(event.getSpecial().getTitle());
            }
            // Runs after any clear above, so a refresh shows exactly this result and a next page
            // extends the list.
            datasProject.addAll(event.getSpecial_list());
            adapterProject.notifyDataSetChanged();
            // With three or fewer items the footer is hidden whichever branch ran above.
            if (datasProject.size() <= 3) {
                listViewFooterController.hideFooter(vFootView);
            }
            if (datasProject.size() == 0) {
                // While the list is empty, pull-to-refresh is off; a click on the loading view,
                // handled in onClick, is then the way to reload.
                pullLv.setPullToRefreshEnabled(false);
            } else {
                pullLv.setPullToRefreshEnabled(true);
            }
        }
    }

    private void showStateHeader() {
        // The loading view lives in the tab header, so that header must be in the list to show a state.
        if (pullLv.getRefreshableView().getHeaderViewsCount() == 0) {
            pullLv.getRefreshableView().addHeaderView(vHeaderTab);
        }
    }

    /**
     * @param specialTypeMode 顶部选择的种类数量配置
     */
    private void setVisibleTab(SpecialFilterModel specialTypeMode) {
        // A null config leaves the tabs as they are.
        if (specialTypeMode == null) {
            return;
        }
        // A value of 1 in getScreen1, getScreen2 or getScreen3 turns on the city, project or order
        // filter in both bars, and a divider is turned on between two neighbours that are both
        // shown. Example: screen1 = 1, screen2 = 0 and screen3 = 1 show city and order with
        // vTopicVertical2 and vTabVertical2 between them.
        if (specialTypeMode.getScreen1() == 1 || specialTypeMode.getScreen2() == 1 || specialTypeMode.getScreen3() == 1) {
            llFilterTab.setVisibility(View.VISIBLE);
            if (specialTypeMode.getScreen1() == 1) {
                llTopicCity.setVisibility(View.VISIBLE);
                llTabCity.setVisibility(View.VISIBLE);
                if (specialTypeMode.getScreen2() == 1) {
                    vTopicVertical1.setVisibility(View.VISIBLE);
                    vTabVertical1.setVisibility(View.VISIBLE);
                }
            }
            if (specialTypeMode.getScreen2() == 1) {
                llTopicProject.setVisibility(View.VISIBLE);
                llTabProject.setVisibility(View.VISIBLE);
                if (specialTypeMode.getScreen3() == 1) {
                    vTopicVertical2.setVisibility(View.VISIBLE);
                    vTabVertical2.setVisibility(View.VISIBLE);
                }
            }
            if (specialTypeMode.getScreen3() == 1) {
                llTopicOrder.setVisibility(View.VISIBLE);
                llTabOrder.setVisibility(View.VISIBLE);
                if (specialTypeMode.getScreen1() == 1) {
                    vTopicVertical2.setVisibility(View.VISIBLE);
                    vTabVertical2.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 进入项目详情
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Header rows (pictures, filter tabs) come first and the footer last; only product rows
        // open a product.
        int index = position - pullLv.getRefreshableView().getHeaderViewsCount();
        // Example: with two headers, position 2 is product 0; the footer's position equals the
        // header count plus the list size, so it fails the upper bound.
        if (index >= 0 && index < datasProject.size()) {
            MobclickAgent.onEvent(SpecialTopicActivity.this, "zt_sp");
            // The numeric product id is passed on as a string.
            ProjectDetailsActivity.startActivity(this, datasProject.get(index).getP_id() + "");
        }
    }

    @Override
    public void onRefresh() {
        // Filter changes, retries and location changes all end up here: page 0 with the current
        // cityId, sort, topicId and productId, 20 per page, and isRefresh set so the result
        // replaces the list.
        isRefresh = true;
        page = 0;
        mallController.loadSpecialTopic(cityId, sort, topicId, productId, page, 20);
        // INVISIBLE still counts as "not visible" in the scroll listener's check, so paging stays
        // possible during a reload.
        vFootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Buttons in the fixed bar anchor their dialog to vLine and buttons in the list header
        // anchor it to vTabLine, so the dropdown opens under whichever bar was tapped.
        switch (v.getId()) {
            case R.id.loading_topic:
                // Retry: the loading view goes back to its loading state before the page-0 reload.
                loadingView.setStatus(LoadingView.STATUS_LOADING);
                onRefresh();
                break;
            case R.id.tv_topic_filter_city:
                MobclickAgent.onEvent(SpecialTopicActivity.this, "zt_wz");
                cityDialog.showOrClose(vLine);
                break;
            case R.id.tv_topic_filter_project:
                MobclickAgent.onEvent(SpecialTopicActivity.this, "zt_xm");
                baikeDialog.showOrClose(vLine);
                break;
            case R.id.tv_topic_filter_order:
                MobclickAgent.onEvent(SpecialTopicActivity.this, "zt_px");
                dialogSmartSort.showOrClose(vLine);
                break;
            case R.id.tv_tab_filter_city:
                MobclickAgent.onEvent(SpecialTopicActivity.this, "zt_wz");
                cityDialog.showOrClose(vTabLine);
                break;
            case R.id.tv_tab_filter_project:
                MobclickAgent.onEvent(SpecialTopicActivity.this, "zt_xm");
                baikeDialog.showOrClose(vTabLine);
                break;
            case R.id.tv_tab_filter_order:
                MobclickAgent.onEvent(SpecialTopicActivity.this, "zt_px");
                dialogSmartSort.showOrClose(vTabLine);
                break;
            case R.id.baselayout_tv_right_yunqi:
                // The chat requires a login, so without a stored token the login page opens
                // instead.
                if (TextUtils.isEmpty(AppPreferences.getInstance().getToken())) {
                    LoginActivity.startActivity(SpecialTopicActivity.this);
                } else {
                    AppConfigStore.getInstance().setMallTips(true);
                    YWIMManager.getInstance().openServiceChat(this, "service_agent01");
                }
                break;
        }
    }

    /**
     * 初始化城市选择框
     */
    private void initCityDialog() {
        // Each init method builds its dialog once and then calls the next one, so one call here
        // creates the city, project and sort dialogs in that order; each dialog gets both buttons
        // of its pair together with vLine.
        if (cityDialog == null) {
            // The starting city text is read from the button, which initView set just before.
            cityDialog = new CityDialog(this, btnFilterCity, btnTabFilterCity, vLine, btnFilterCity.getText().toString());
            cityDialog.setMenuViewOnSelectListener(onCitySelectListener);
            initBaikeDialog();
        }
    }

    /**
     * 初始化百科项目选择框
     */
    private void initBaikeDialog() {
        if (baikeDialog == null) {
            baikeDialog = new BaikeDialog(this, btnFilterProject, btnTabFilterProject, vLine);
            baikeDialog.setMenuViewOnSelectListener(onProjectSelectListener);
            initSmartSortingDialog();
        }
    }

    /**
     * 初始化智能排序选择框
     */
    private void initSmartSortingDialog() {
        if (dialogSmartSort == null) {
            dialogSmartSort = new SmartSortingDialog(this, btnFilterOrder, btnTabFilterOrder, vLine);
            dialogSmartSort.setMenuViewOnSelectListener(onSortSelectListener);
        }
    }

    /**
     * 城市选择
     */
    private CascadingMenuViewOnSelectListener<CityMode> onCitySelectListener = new CascadingMenuViewOnSelectListener<CityMode>() {
        @Override
        public void getValue(CityMode resultCity) {
            onCitySelected(resultCity);
        }

        public void onCitySelected(CityMode resultCity) {
            // Reloads only when the city id actually changes; picking the same city again just
            // updates the buttons and the project dialog.
            btnFilterCity.setText(resultCity.getName());
            btnTabFilterCity.setText(resultCity.getName());
            projectTypeParent = resultCity.getProject_type1();
            projectTypeChild = resultCity.getProject_type2();
            cityName = resultCity.getName();
            // Makes sure baikeDialog exists before searchBaikeDialog is called on it.
            initBaikeDialog();
            // The chosen city's project types are passed on to the project dialog.
            baikeDialog.searchBaikeDialog(projectTypeParent, projectTypeChild);
            if (cityId != resultCity.getId()) {
                cityId = resultCity.getId();
                onRefresh();
            }
        }
    };

    /**
     * 百科项目选择
     */
    private CascadingMenuViewOnSelectListener<BaiKeMode> onProjectSelectListener = new CascadingMenuViewOnSelectListener<BaiKeMode>() {
        @Override
        public void getValue(BaiKeMode resultProject) {
            onProjectSelected(resultProject);
        }

        public void onProjectSelected(BaiKeMode resultProject) {
            btnFilterProject.setText(resultProject.getP_name());
            btnTabFilterProject.setText(resultProject.getP_name());
            // The chosen project's id is used for all later loads; choosing the same project again
            // still reloads.
            productId = resultProject.getId();
            onRefresh();
        }
    };

    /**
     * 智能排序
     */
    private CascadingMenuViewOnSelectListener<String> onSortSelectListener = new CascadingMenuViewOnSelectListener<String>() {
        @Override
        public void getValue(String resultProject) {
            onSortSelected(resultProject);
        }

        public void onSortSelected(String resultProject) {
            // The chosen string is sent as the sort parameter unchanged.
            sort = resultProject;
            onRefresh();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The filter dialogs are dismissed here; the city dialog is also released.
        if (cityDialog != null) {
            cityDialog.dismiss();
            cityDialog = null;
        }
        if (baikeDialog != null) {
            baikeDialog.dismiss();
        }
        if (dialogSmartSort != null) {
            dialogSmartSort.dismiss();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Registered from onCreate or onRestart until onStop. Results posted while the activity is
        // stopped are not delivered to onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Balances the register in onCreate or onRestart, so each restart registers exactly once
        // more.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 取每个专题的第一张图片，用于顶部图片 ListView
     *
     * @param list
     */
    public void setPicData(List<SpecialTopicMode> list) {
        // Appends rather than replaces, so the caller clears arrImg first; one entry per topic
        // keeps arrImg as long as the topic list.
        for (int i = 0; list.size() > i; i++) {
            arrImg.add(list.get(i).getPicList().get(0));
        }
    }

    /**
     * pullLv滑动监听
     */
    private AbsListView.OnScrollListener ScrollViewListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Loads the next page when scrolling stops with the last row, the footer, in view, and
            // only while the footer is not VISIBLE.
            if (scrollState == SCROLL_STATE_IDLE) {
                //滑到底部时加载下一页
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (vFootView.getVisibility() != View.VISIBLE) {
                        // isRefresh false makes the result append, and lets a failure roll page
                        // back.
                        isRefresh = false;
                        if (datasProject.size() > 0) {
                            // The loading footer is shown only when items sit above it.
                            listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.LOADING, "");
                        }
                        page++;
                        mallController.loadSpecialTopic(cityId, sort, topicId, productId, page, 20);
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The fixed bar llTab and vLine show once the list has scrolled past the picture
            // header's height minus dp_value_10, taking over from the tab header as it moves up;
            // while the picture header is still unmeasured its height is 0, so the threshold is
            // negative and the bar shows.
            scrollHeight = vHeaderPic.getMeasuredHeight() - getResources().getDimensionPixelOffset(R.dimen.dp_value_10);
            if (getScrollY() >= scrollHeight) {
                llTab.setVisibility(View.VISIBLE);
                vLine.setVisibility(View.VISIBLE);
            } else {
                llTab.setVisibility(View.GONE);
                vLine.setVisibility(View.GONE);
            }
        }

        public int getScrollY() {
            // Estimates the scroll offset from the first two laid-out children: minus each child's
            // top, plus firstVisiblePosition times each child's height. Example: position 1, tops
            // -50 and 150, heights 200 and 100 give 50 - 150 + 200 + 100 = 200. It returns 0 when
            // fewer than two children exist.
            int heightY = 0;
            View c = pullLv.getRefreshableView().getChildAt(0);
            View c1 = pullLv.getRefreshableView().getChildAt(1);
            if (c == null || c1 == null) {
                return 0;
            }
            int firstVisiblePosition = pullLv.getRefreshableView().getFirstVisiblePosition();
            heightY = -c.getTop() - c1.getTop() + firstVisiblePosition * c.getHeight() + firstVisiblePosition * c1.getHeight();
            return heightY;
        }
    };
}
