/*
 * Shows a paged product list that the user can filter by city and project and reorder by a sort
 * option. ProductController is asked for pages, and each answer comes back as a MallLvEvent on the
 * main thread. The shared fields cityId, productId, sort, page and lastDataId form the query, and
 * every filter change and pull-to-refresh goes through onRefresh, which resets paging. The
 * isRefresh flag tells the event handler whether to replace the list or append a page. Scrolling
 * to the bottom while the footer is not VISIBLE requests the next page.
 */
package com.obdenia.mm.frg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.oblatia.framework.ui.views.LinganFragment;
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
import com.obdenia.mm.ModelEvent.MallLvEvent;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.ProductController;
import com.obdenia.mm.activity.LoginActivity;
import com.obdenia.mm.activity.ProjectDetailsActivity;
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

public class MallFrg extends LinganFragment implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {
    /**
     * True means the next MallLvEvent replaces the list; onScrollStateChanged sets it false so the
     * result is appended instead.
     */
    boolean isRefresh = true;
    CheckBox btnFilterCity;
    CheckBox btnFilterProject;
    CheckBox btnFilterOrder;
    ListViewFooterController listViewFooterController;
    PullToRefreshListView pullLv;
    List<ProductMode> datasProject;
    //项目数据的适配器
    ProductAdapter adapterProject;
    View vFootView;
    LoadingView loadingView;
    CityDialog cityDialog = null;
    /**
     * 0 together with productId 0 is the unfiltered state the event handler falls back to when a
     * filtered query returns nothing.
     */
    int cityId = 0;
    /**
     * Id of the last item received, sent with page as the continuation point for the next request;
     * both are reset to 0 by onRefresh.
     */
    int lastDataId = 0;
    int page = 0;
    /**
     * Empty until an option is picked in the sort dialog.
     */
    String sort = "";
    int productId = 0;
    BaikeDialog baikeDialog;
    ImageView ivBubble;
    View vLine;
    ProductController mallController;
    String projectTypeParent;
    String projectTypeChild;
    String cityName;
    String lastLocatedCity;
    SmartSortingDialog dialogSmartSort;

    @Override
    protected int getLayout() {
        return R.layout.frg_mall;
    }

    @Override
    protected void initView(View view) {
        // The inherited title bar is hidden; the layout's own title bar with the online-service
        // text is used instead.
        titleBarCommon.setVisibility(View.GONE);
        TitleBarCommon title = (TitleBarCommon) view.findViewById(R.id.title_mall);
        title.hideBack();
        title.setTitle(R.string.title_mall);
        title.setRightTextViewString(R.string.online_server);
        title.setRightTextViewColor(getActivity().getResources().getColor(R.color.mm_red));
        title.setRightTextViewListener(this);

        btnFilterCity = (CheckBox) view.findViewById(R.id.tv_mall_filter_city);
        btnFilterProject = (CheckBox) view.findViewById(R.id.tv_mall_filter_project);
        btnFilterOrder = (CheckBox) view.findViewById(R.id.tv_mall_filter_order);
        btnFilterOrder.setOnClickListener(this);
        btnFilterCity.setOnClickListener(this);
        btnFilterProject.setOnClickListener(this);
        vLine = view.findViewById(R.id.v_mall_top_line);

        pullLv = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
        pullLv.getRefreshableView().setOnItemClickListener(this);
        pullLv.setOnRefreshListener(this);
        pullLv.getRefreshableView().setOnScrollListener(this);

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.inclu_default_head_line, null);
        // This header takes list position 0, so onItemClick subtracts one to index datasProject.
        pullLv.getRefreshableView().addHeaderView(v);
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        loadingView.setStatus(LoadingView.STATUS_LOADING);
        loadingView.setOnClickListener(this);

        listViewFooterController = ListViewFooterController.getInstance();
        vFootView = listViewFooterController.createFooterView(LayoutInflater.from(getActivity()));
        pullLv.getRefreshableView().addFooterView(vFootView);
        // The footer starts hidden; its visibility is what onScrollStateChanged checks before
        // starting another page load.
        listViewFooterController.hideFooter(vFootView);

        datasProject = new ArrayList<ProductMode>();
        adapterProject = new ProductAdapter(getActivity(), datasProject);
        pullLv.getRefreshableView().setAdapter(adapterProject);

        mallController = new ProductController();
        btnFilterCity.setText(AppContext.appLocation.getCities());
        // Remembers the city shown at creation so onResume can notice a location change.
        lastLocatedCity = AppContext.appLocation.getCities();
        // The tip bubble is shown only until setMallTipBubble stores the dismissed flag; otherwise
        // ivBubble stays null.
        if (!AppConfigStore.getInstance().getMallTips()) {
            ivBubble = (ImageView) view.findViewById(R.id.iv_mall_bubble);
            ivBubble.setVisibility(View.VISIBLE);
            ivBubble.setOnClickListener(this);
        }
        cityId = AppContext.appLocation.getIds();
        initCityDialog();
        // First request: page 0, lastDataId 0, empty sort, page size 20.
        mallController.loadMallFirst(cityId, lastDataId, sort, productId, page, 20);
    }

    @Override
    public void onResume() {
        super.onResume();
        // TextUtils.equals tolerates null on either side; when the located city changed, the
        // filter switches to it and the list reloads.
        if (!TextUtils.equals(lastLocatedCity, AppContext.appLocation.getCities())) {
            lastLocatedCity = AppContext.appLocation.getCities();
            cityName = AppContext.appLocation.getCities();
            btnFilterCity.setText(AppContext.appLocation.getCities());
            cityId = AppContext.appLocation.getIds();
            onRefresh();
        }
    }

    public void onEventMainThread(MallLvEvent event) {
        // State 3 is handled as a failed request: an empty list shows the no-network view, a
        // non-empty one keeps its data and shows a toast.
        if (event.getState() == 3) {
            listViewFooterController.hideFooter(vFootView);
            if (!isRefresh) {
                // Undoes the page++ from onScrollStateChanged so the next scroll asks for the same
                // page again.
                page--;
            }
            if (datasProject.size() == 0) {
                listViewFooterController.hideFooter(vFootView);
                loadingView.setStatus(LoadingView.STATUS_NONETWORK);
            } else {
                ToastUtils.showToast(getActivity(), R.string.network_broken);
            }
            pullLv.onRefreshComplete();
        } else if (event.getState() == 4) {
            if (datasProject.size() == 0) {
                listViewFooterController.hideFooter(vFootView);
                loadingView.setStatus(LoadingView.STATUS_NODATA);
            }
            pullLv.onRefreshComplete();
        } else {
            //分离下拉刷新和上拉加载
            if (isRefresh) {
                loadingView.hide();
                pullLv.onRefreshComplete();
                if (event.getDatas().size() != 0) {
                    datasProject.clear();
                } else {
                    // no results: fall back to nationwide, all projects
                    datasProject.clear();
                    loadingView.setStatus(LoadingView.STATUS_NODATA);
                    // Resets only city and project, not sort. Example: cityId 5 returns nothing,
                    // so cityId becomes 0 and onRefresh runs; if that also returns nothing, both
                    // ids are 0 and no further refresh is made.
                    if (cityId != 0 || productId != 0) {
                        btnFilterCity.setText(R.string.nationwide);
                        btnFilterProject.setText(R.string.all);
                        cityId = 0;
                        productId = 0;
                        onRefresh();
                    }
                }
            } else {
                if (event.getDatas().size() <= 0) {
                    // An empty page during load-more puts the footer in its complete state; a
                    // non-empty page hides it.
                    listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.COMPLETE, "");
                } else {
                    listViewFooterController.hideFooter(vFootView);
                }
            }
            if (event.getDatas().size() > 0)
                lastDataId = event.getDatas().get(event.getDatas().size() - 1).getId();
            datasProject.addAll(event.getDatas());
            adapterProject.notifyDataSetChanged();
            // With three items or fewer the footer is always hidden.
            if (datasProject.size() <= 3)
                listViewFooterController.hideFooter(vFootView);
            if (datasProject.size() == 0) {
                // Pull-to-refresh is off while the list is empty; tapping the loadingView is then
                // the way to reload.
                pullLv.setPullToRefreshEnabled(false);
            } else {
                pullLv.setPullToRefreshEnabled(true);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header and datasProject.size() + 1 is the footer. Example: with 20
        // items, positions 1 to 20 open items 0 to 19 and 21 is ignored.
        if (position == 0 || position == datasProject.size() + 1) {
            return;
        }
        MobclickAgent.onEvent(getActivity(), "mall_sp");
        ProjectDetailsActivity.startActivity(getActivity(), datasProject.get(position - 1).getId() + "");
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // A refresh always restarts from the first page with no cursor, keeping the current city,
        // project and sort.
        page = 0;
        lastDataId = 0;
        mallController.loadMallLv(cityId, lastDataId, sort, productId, page, 20);
        // INVISIBLE is not VISIBLE, so the footer does not block the load-more check in
        // onScrollStateChanged.
        vFootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loadingView:
                // Tapping the loading view retries by showing the spinner and refreshing.
                loadingView.setStatus(LoadingView.STATUS_LOADING);
                onRefresh();
                break;
            case R.id.tv_mall_filter_city:
                MobclickAgent.onEvent(getActivity(), "mall_wz");
                // Any filter or service tap also dismisses the tip bubble for good.
                setMallTipBubble();
                cityDialog.showOrClose();
                break;
            case R.id.tv_mall_filter_project:
                MobclickAgent.onEvent(getActivity(), "mall_xm");
                // The project dialog is created on first use; the city dialog was already built in
                // initView.
                initBaikeDialog();
                setMallTipBubble();
                baikeDialog.showOrClose();
                break;
            case R.id.tv_mall_filter_order:
                MobclickAgent.onEvent(getActivity(), "mall_px");
                // The sort dialog is created once and keeps its listener for the life of the
                // fragment.
                if (null == dialogSmartSort) {
                    dialogSmartSort = new SmartSortingDialog(getActivity(), btnFilterOrder, vLine);
                    dialogSmartSort.setMenuViewOnSelectListener(onSortSelectListener);
                }
                setMallTipBubble();
                dialogSmartSort.showOrClose();
                break;
            case R.id.iv_mall_bubble:
                setMallTipBubble();
                break;
            case R.id.baselayout_tv_right_yunqi:
                MobclickAgent.onEvent(getActivity(), "mall_zx");
                setMallTipBubble();
                // Without a stored token the user is sent to log in; otherwise the service chat
                // opens.
                if (TextUtils.isEmpty(AppPreferences.getInstance().getToken())) {
                    LoginActivity.startActivity(getActivity());
                } else {
                    YWIMManager.getInstance().openServiceChat(getActivity(), "mallservice001");
                }
                break;
        }
    }

    private void setMallTipBubble() {
        // Acts only while the bubble is shown, so repeated calls do not rewrite the stored flag.
        if (null != ivBubble && ivBubble.getVisibility() == View.VISIBLE) {
            ivBubble.setVisibility(View.GONE);
            // Storing true makes initView skip the bubble on later visits.
            AppConfigStore.getInstance().setMallTips(true);
        }
    }

    private void initCityDialog() {
        if (cityDialog == null) {
            // Built with the city label the button shows at that moment.
            cityDialog = new CityDialog(getActivity(), btnFilterCity, vLine, btnFilterCity.getText().toString());
            cityDialog.setMenuViewOnSelectListener(onCitySelectListener);
        }
    }

    private void initBaikeDialog() {
        if (baikeDialog == null) {
            baikeDialog = new BaikeDialog(getActivity(), btnFilterProject, vLine);
            baikeDialog.setMenuViewOnSelectListener(onProjectSelectListener);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //启动加载更多
        if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) && (vFootView.getVisibility() != View.VISIBLE)) {
            isRefresh = false;
            // The loading footer is shown only when there are items above it.
            if (datasProject.size() > 0)
                listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.LOADING, "");
            page++;
            // Asks for the next page after lastDataId with the current filters.
            mallController.loadMallLv(cityId, lastDataId, sort, productId, page, 20);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so no events reach the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        if (cityDialog != null) {
            cityDialog.dismiss();
            cityDialog = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initView starts the first load, so a fast first answer is not lost.
        EventBus.getDefault().register(this);
    }

    private CascadingMenuViewOnSelectListener<CityMode> onCitySelectListener = new CascadingMenuViewOnSelectListener<CityMode>() {
        public void getValue(CityMode value) {
            onCitySelected(value);
        }

        // Sets the button label and passes the city's two project types to the project dialog,
        // creating it if needed, so its menu follows the chosen city.
        public void onCitySelected(CityMode city) {
            btnFilterCity.setText(city.getName());
            projectTypeParent = city.getProject_type1();
            projectTypeChild = city.getProject_type2();
            cityName = city.getName();
            initBaikeDialog();
            baikeDialog.searchBaikeDialog(projectTypeParent, projectTypeChild);
            // Reloads and scrolls to the top only when the city id actually changed; picking the
            // same city again only updates labels.
            if (cityId != city.getId()) {
                cityId = city.getId();
                onRefresh();
                pullLv.getRefreshableView().setSelection(0);
            }
        }
    };

    private CascadingMenuViewOnSelectListener<BaiKeMode> onProjectSelectListener = new CascadingMenuViewOnSelectListener<BaiKeMode>() {

        public void getValue(BaiKeMode value) {
            onProjectSelected(value);

        }

        // Every project pick reloads, even if the id is unchanged, and jumps back to the first
        // row.
        public void onProjectSelected(BaiKeMode baiKeMode) {
            btnFilterProject.setText(baiKeMode.getP_name());
            productId = baiKeMode.getId();
            onRefresh();
            pullLv.getRefreshableView().setSelection(0);
        }
    };
    private CascadingMenuViewOnSelectListener<String> onSortSelectListener = new CascadingMenuViewOnSelectListener<String>() {

        public void getValue(String value) {
            onSortSelected(value);
        }

        public void onSortSelected(String sortSmart) {
            // The chosen sort string is sent with every later request until another one is picked.
            sort = sortSmart;
            onRefresh();
            pullLv.getRefreshableView().setSelection(0);

        }
    };

}
