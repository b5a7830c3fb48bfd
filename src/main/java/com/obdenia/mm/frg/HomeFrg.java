/*
 * Runs the home list. onCreate registers with EventBus, and initView builds the header, footer and
 * adapters and asks HomeService for page 0. Each answer comes back as a HomeContainerMode on the
 * main thread. onRefresh and the scroll listener start later requests and record in isRefresh and
 * page which kind they were, and onEventMainThread reads those two fields to decide whether to
 * clear and refill the header or append a page. A failed request leaves the rows already shown in
 * place and undoes the page step.
 */
package com.obdenia.mm.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.oblatia.framework.ui.views.LinganFragment;
import com.oblatia.framework.ui.views.ListViewFooterController;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.gallery.IndicatorScrollGallery;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.sdk.core.ToastUtils;
import com.obdenia.mm.AppContext;
import com.obdenia.mm.R;
import com.obdenia.mm.adapter.HomeAdAdapter;
import com.obdenia.mm.adapter.HomeAdapter;
import com.obdenia.mm.adapter.HomeClassAdapter;
import com.obdenia.mm.controller.HomeService;
import com.obdenia.mm.controller.UrlRouter;
import com.obdenia.mm.model.HomeContainerMode;
import com.obdenia.mm.model.HomeMode;
import com.obdenia.mm.widget.GridViewEx;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab: a banner (style 2) and a category grid (style 3) from "recommend" in the list header,
 * then the style 4 recommendations and the "hot" items as the list, paged by pull-up.
 */
public class HomeFrg extends LinganFragment implements View.OnClickListener
        , AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {

    PullToRefreshListView pullLv;
    View vFootView;
    ListViewFooterController listViewFooterController;
    HomeService homeService;

    /**
     * Set true by onRefresh and false by the load-more path; the event handler uses it to choose
     * between replacing everything and appending.
     */
    boolean isRefresh = true;//判断是刷新还是加载更多
    /**
     * Zero-based page number. Load-more raises it before sending, and a failed load-more lowers it
     * again, so if page 2 fails the next scroll asks for page 2 once more.
     */
    int page = 0;

    /**
     * These lists are handed to their adapters once and afterwards only cleared and refilled,
     * followed by notifyDataSetChanged; they are never replaced.
     */
    List<HomeMode> datasAd;//轮播图
    List<HomeMode> datasClass;//分类按钮
    List<HomeMode> datas;//列表
    HomeAdAdapter adapterAd;
    HomeClassAdapter adapterClass;
    HomeAdapter adapterHome;

    IndicatorScrollGallery galleryAd;
    GridViewEx gridClass;

    LoadingView loadingView;

    @Override
    protected int getLayout() {
        return R.layout.frg_home;
    }

    @Override
    protected void initView(View vLayout) {
        titleBarCommon.hideBack();
        titleBarCommon.setTitle(R.string.app_name);

        pullLv = (PullToRefreshListView) vLayout.findViewById(R.id.pullToRefreshListView);
        pullLv.getRefreshableView().setOnItemClickListener(this);
        pullLv.getRefreshableView().setOnScrollListener(this);
        pullLv.setOnRefreshListener(this);

        initHeader();
        loadingView = (LoadingView) vLayout.findViewById(R.id.loadingView);
        // Starts in the loading state; onClick ignores taps while the status is STATUS_LOADING.
        loadingView.setStatus(LoadingView.STATUS_LOADING);
        loadingView.setOnClickListener(this);

        listViewFooterController = ListViewFooterController.getInstance();
        vFootView = listViewFooterController.createFooterView(LayoutInflater.from(getActivity()));
        pullLv.getRefreshableView().addFooterView(vFootView);
        // The footer's visibility gates load-more in onScrollStateChanged, so it starts hidden.
        listViewFooterController.hideFooter(vFootView);

        datas = new ArrayList<>();
        adapterHome = new HomeAdapter(getActivity(), datas);
        pullLv.getRefreshableView().setAdapter(adapterHome);

        // The first request passes false as its last argument, where refresh and load-more pass
        // true; the location ids are joined to an empty string to make the text parameter.
        homeService = new HomeService();
        // 先读缓存，后走网络
        homeService.loadHomeData(page, AppContext.getAppLocation().getIds() + "", 20, false);
    }

    private void initHeader() {
        View vHeader = LayoutInflater.from(getActivity()).inflate(R.layout.header_home, null);
        galleryAd = (IndicatorScrollGallery) vHeader.findViewById(R.id.gallery_home_ad);
        datasAd = new ArrayList<>();
        adapterAd = new HomeAdAdapter(getActivity(), datasAd);
        galleryAd.setAdapter(adapterAd);
        galleryAd.setOnItemClickListener(onAdItemClick);

        gridClass = (GridViewEx) vHeader.findViewById(R.id.grid_home_class);
        datasClass = new ArrayList<>();
        adapterClass = new HomeClassAdapter(getActivity(), datasClass);
        gridClass.setAdapter(adapterClass);

        // Added before initView calls setAdapter, which older ListView versions require for header
        // views.
        pullLv.getRefreshableView().addHeaderView(vHeader);
    }

    public void onEventMainThread(HomeContainerMode event) {
        // Stopped first so the pull indicator ends on failure as well as on success.
        pullLv.onRefreshComplete();
        if (event.getState() == 3) {
            listViewFooterController.hideFooter(vFootView);
            if (!isRefresh) {//加载更多失败，下次重新请求这一页
                page--;
            }
            // Rows already shown (for example from the cache) are kept; only an empty list
            // switches the LoadingView.
            if (datas.size() == 0) {
                // With nothing to show, pull-to-refresh is turned off, and the LoadingView tap
                // handled by onClick becomes the way to retry.
                loadingView.setStatus(LoadingView.STATUS_NONETWORK);
                pullLv.setPullToRefreshEnabled(false);
            } else {
                ToastUtils.showToast(getActivity(), R.string.network_broken);
            }
            return;
        }
        // Style 4 recommendations come first, then the hot items; a null hot list adds nothing.
        List<HomeMode> rows = homeService.filterStyle4Items(event.getRecommend());
        if (event.getHot() != null) {
            rows.addAll(event.getHot());
        }
        listViewFooterController.hideFooter(vFootView);
        if (isRefresh) {//下拉刷新，清除之前的数据，头部也重新填
            datas.clear();
            datasAd.clear();
            datasAd.addAll(homeService.filterStyle2Items(event.getRecommend()));
            galleryAd.getIndicatior().setTotalPage(datasAd.size());
            // Auto-scroll runs only with two or more banners; a single banner stays still.
            galleryAd.getGallery().setAutoScrollEnable(datasAd.size() > 1);
            adapterAd.notifyDataSetChanged();
            galleryAd.startScroll();
            datasClass.clear();
            datasClass.addAll(homeService.filterStyle3Items(event.getRecommend()));
            adapterClass.notifyDataSetChanged();
        } else if (rows.size() < 10) {
            // A page asks for 20 rows; fewer than 10 back marks the end.
            listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.COMPLETE, "");
        }
        // Appended after any clearing above, so a refresh replaces the rows and a load-more adds
        // to them.
        datas.addAll(rows);
        adapterHome.notifyDataSetChanged();

        // Counts as empty only when the list, banners and grid are all empty; a refresh that
        // brings banners but no rows still hides the LoadingView.
        if (datas.size() == 0 && datasAd.size() == 0 && datasClass.size() == 0) {
            loadingView.setStatus(LoadingView.STATUS_NODATA);
            pullLv.setPullToRefreshEnabled(false);
        } else {
            pullLv.setPullToRefreshEnabled(true);
            loadingView.hide();
        }
    }

    private AdapterView.OnItemClickListener onAdItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
            if (datasAd.size() > 0) {
                // The gallery position goes through getRealPosition before it indexes datasAd; the
                // size check guards an empty banner list.
                UrlRouter.openHomeMode(getActivity(), datasAd.get(adapterAd.getRealPosition(pos)));
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header; the footer comes after the last row.
        int index = position - pullLv.getRefreshableView().getHeaderViewsCount();
        // For example, with one header, position 1 gives index 0; a tap on the footer gives an
        // index equal to datas.size() and is ignored.
        if (index < 0 || index >= datas.size())
            return;
        UrlRouter.openHomeMode(getActivity(), datas.get(index));
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        isRefresh = true;
        // A refresh always restarts from page 0, and it is also what the LoadingView retry calls.
        page = 0;
        homeService.loadHomeData(page, AppContext.getAppLocation().getIds() + "", 20, true);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 上拉加载更多：停在最后一行（底部）时请求下一页
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1
                && vFootView.getVisibility() != View.VISIBLE && datas.size() > 0) {
            // Marked as load-more before the request so the handler appends, and page is raised
            // first so a failure can lower it again.
            isRefresh = false;
            page++;
            listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.LOADING, "");
            homeService.loadHomeData(page, AppContext.getAppLocation().getIds() + "", 20, true);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onClick(View v) {
        // 点击重新加载，首次加载中不重复请求
        if (v.getId() == R.id.loadingView && loadingView.getStatus() != LoadingView.STATUS_LOADING) {
            loadingView.setStatus(LoadingView.STATUS_LOADING);
            onRefresh();
        }
    }

    /**
     * Registered before initView starts the first load, so a fast first answer is not posted
     * before anyone listens.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Paired with the register in onCreate so events stop reaching a destroyed fragment.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
