/*
 * Shows the community feed: a pull-to-refresh list whose header holds a grid of topic types and a
 * list of pinned announcements, followed by recommended topics. initView builds the views and asks
 * CommunityPresenter for page 0. Answers come back as HomeCommunityModel events on EventBus, and
 * onEventMainThread fills the three lists from them. Pull-down resets page and isRefresh, and
 * reaching the list bottom raises page for a load-more; the shared isRefresh flag tells the event
 * handler whether to replace or append. A separate UnreadCountEvent updates the badge next to the
 * title bar's right button, which opens the message list.
 */
package com.obdenia.mm.frg;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.oblatia.framework.ui.a.UnreadCountEvent;
import com.oblatia.framework.ui.views.LinganFragment;
import com.oblatia.framework.ui.views.ListViewFooterController;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.sdk.core.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.AppContext;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.CommunityPresenter;
import com.obdenia.mm.controller.UrlRouter;
import com.obdenia.mm.activity.CircleActivity;
import com.obdenia.mm.activity.MsgListActivity;
import com.obdenia.mm.adapter.CommunityAdapter;
import com.obdenia.mm.adapter.CommunityTopTypeAdapter;
import com.obdenia.mm.adapter.StickyAnnouncementAdapter;
import com.obdenia.mm.model.CommunityTopModel;
import com.obdenia.mm.model.CommunityType;
import com.obdenia.mm.model.HomeCommunityModel;
import com.obdenia.mm.widget.GridViewEx;
import com.obdenia.mm.widget.ListViewEx;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CommunityFrg extends LinganFragment implements View.OnClickListener
        , AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {

    PullToRefreshListView pullLv;
    View vFootView;
    ListViewFooterController listViewFooterController;
    CommunityPresenter communityController;

    /**
     * On a failed answer this flag also decides whether page is rolled back: only a failed
     * load-more (false) undoes its page++.
     */
    boolean isRefresh = true;//判断是刷新还是加载更多
    /**
     * Zero-based page index sent to loadHomeCommunity with a page size of 20; it grows by one per
     * load-more and resets to 0 on refresh.
     */
    int page = 0;

    List<HomeCommunityModel.CommunityRecommend> communityRecommend;//话题类
    List<CommunityType> communityTypes;//类型按钮
    /**
     * Pinned announcements shown in lvTopHeader; their href values are matched against
     * recommendation ids so that a pinned topic is not listed a second time.
     */
    List<CommunityTopModel> dataTopTxt;
    CommunityAdapter adapterCommunity;//话题类的加载数据
    CommunityTopTypeAdapter adapterTopType;//话题类型的适配器
    StickyAnnouncementAdapter adapterStricky;//头部置顶的公告适配器

    View vHeader;//listview头部
    GridViewEx gridHeader;//头部热点类型
    ListViewEx lvTopHeader;//头部置顶的公告类

    LoadingView loadingView;
    TextView tvUnRead;

    @Override
    protected int getLayout() {
        return R.layout.pull_to_refresh_list_view;
    }

    @Override
    protected void initView(View vLayout) {
        titleBarCommon.hideBack();
        titleBarCommon.setTitle(R.string.title_community);
        titleBarCommon.setRightButtonRes(R.drawable.ic_home_top_new);
        titleBarCommon.setRightButtonListener(this);
        titleBarCommon.setRightTextViewColor(getActivity().getResources().getColor(R.color.mm_red));

        // The badge is looked up in the title bar, not in vLayout, and is written only by the
        // UnreadCountEvent handler.
        tvUnRead = (TextView)titleBarCommon.findViewById(R.id.unread);

        pullLv = (PullToRefreshListView) vLayout.findViewById(R.id.pullToRefreshListView);
        pullLv.getRefreshableView().setOnItemClickListener(this);
        pullLv.setOnRefreshListener(this);

        // The header is added here, before the list ever gets an adapter, because older Android
        // ListView versions require header views to be added before setAdapter.
        initHeader();
        pullLv.getRefreshableView().setOnScrollListener(this);
        loadingView = (LoadingView) vLayout.findViewById(R.id.loadingView);
        //设置loadingView的状态为加载中
        loadingView.setStatus(LoadingView.STATUS_LOADING);
        loadingView.setOnClickListener(this);

        listViewFooterController = ListViewFooterController.getInstance();
        vFootView = listViewFooterController.createFooterView(LayoutInflater.from(getActivity()));
        pullLv.getRefreshableView().addFooterView(vFootView);
        // The footer stays in the list but hidden until a load-more sets it to LOADING.
        listViewFooterController.hideFooter(vFootView);

        communityRecommend = new ArrayList<>();
        adapterCommunity = new CommunityAdapter(getActivity(), communityRecommend);
        communityController = new CommunityPresenter();
        // First load: page 0, 20 rows, and the location ids from AppContext as a string. The
        // result arrives later as an EventBus event, not as a return value.
        communityController.loadHomeCommunity(page, 20, AppContext.getAppLocation().getIds() + "");
    }

    private void initHeader() {

        vHeader = LayoutInflater.from(getActivity()).inflate(R.layout.header_community, null);
        //类型GridView
        gridHeader = (GridViewEx) vHeader.findViewById(R.id.grid_community_top_type);
        communityTypes = new ArrayList<CommunityType>();
        adapterTopType = new CommunityTopTypeAdapter(getActivity(), communityTypes);
        gridHeader.setAdapter(adapterTopType);
        gridHeader.setOnItemClickListener(onHeaderGridItemClick);
        //顶部文本
        lvTopHeader = (ListViewEx) vHeader.findViewById(R.id.lv_community_top);
        dataTopTxt = new ArrayList<>();
        adapterStricky = new StickyAnnouncementAdapter(getActivity(), dataTopTxt);
        lvTopHeader.setAdapter(adapterStricky);
        lvTopHeader.setOnItemClickListener(onHeaderTopLvItemClick);

        // The header takes list position 0, which onItemClick relies on when it maps positions to
        // topics.
        pullLv.getRefreshableView().addHeaderView(vHeader);
    }


    /**
     * Handles each HomeCommunityModel answer on the main thread, for both refresh and load-more.
     * States 4 and 3 are the non-success cases: 4 leads to the no-data view, and 3 to the
     * no-network view or a toast. Any other state is a success whose rows are merged according to
     * isRefresh.
     */
    public void onEventMainThread(HomeCommunityModel event) {
        //隐藏下拉刷新的控件
        pullLv.onRefreshComplete();

        loadingView.setStatus(LoadingView.STATUS_HIDE);
        // Roll back the page only for a failed load-more; page > 0 keeps it from going negative.
        // For example, a failed page 2 returns page to 1, so the next bottom scroll asks for page
        // 2 again.
        if ((event.getState() == 3 || event.getState() == 4) && !isRefresh) {
            listViewFooterController.hideFooter(vFootView);
            if (page > 0) {
                page--;
            }
        }
        if (event.getState() == 4) {
            // A failure replaces the whole screen only when no topic is shown yet. Pull-to-refresh
            // is turned off, so a retry then goes through the loadingView click.
            if (communityRecommend.size() == 0) {
                loadingView.setStatus(LoadingView.STATUS_NODATA);
                pullLv.setPullToRefreshEnabled(false);
            }

        } else if (event.getState() == 3) {
            if(communityRecommend.size()==0){
                loadingView.setStatus(LoadingView.STATUS_NONETWORK);
                pullLv.setPullToRefreshEnabled(false);
            }else{
                // With topics already on screen, a network failure keeps them and only shows a
                // toast.
                ToastUtils.showToast(getActivity(), R.string.network_broken);
            }


        } else {
            pullLv.setPullToRefreshEnabled(true);
            if (isRefresh) {//如果是下拉刷新，就清除之前的适配器中的数据
                if (communityRecommend.size() != 0) {
                    communityRecommend.clear();
                }
                communityTypes.clear();
                dataTopTxt.clear();
            } else {
                listViewFooterController.hideFooter(vFootView);
                // On a load-more, fewer than 10 new recommendations is taken as the end of the
                // list and marks the footer COMPLETE. For example, 7 rows returned for page 3 set
                // COMPLETE.
                if (event.getRecommend().size() < 10) {
                    listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.COMPLETE, "");
                }
            }
            // The pinned list is made visible only when the answer carries at least one pinned
            // entry.
            if (event.getTop() != null && event.getTop().size() > 0) {
                lvTopHeader.setVisibility(View.VISIBLE);
                dataTopTxt.addAll(event.getTop());
                adapterStricky.notifyDataSetChanged();
            }
            //类型按钮添加数据
            if (event.getType() != null) {
                communityTypes.addAll(event.getType());
                adapterTopType.notifyDataSetChanged();
            }
            // When the list is empty (first load, or just cleared by a refresh), the adapter is
            // set again. Otherwise the rows are appended, the rows that duplicate pinned entries
            // are dropped, and the adapter is notified.
            if (communityRecommend.size() == 0) {
                communityRecommend.addAll(event.getRecommend());
                pullLv.getRefreshableView().setAdapter(adapterCommunity);
            } else {
                communityRecommend.addAll(event.getRecommend());
                removeRecommendBaseTop();
                adapterCommunity.notifyDataSetChanged();
            }


            //如果集合还是等于0，就显示空数据，隐藏上拉刷新
            if (communityRecommend.size() == 0) {
                loadingView.setStatus(LoadingView.STATUS_NODATA);
                pullLv.setPullToRefreshEnabled(false);
                listViewFooterController.hideFooter(vFootView);
            } else {
                pullLv.setPullToRefreshEnabled(true);
                loadingView.hide();
            }

        }
    }

    /**
     * 去除推荐里面的置顶关联的数据
     */
    private void removeRecommendBaseTop (){
        // For each pinned entry, scans the recommendations from the end and removes the match with
        // the highest index whose id equals the entry's href, so at most one row goes per pinned
        // entry. getId() must not be null, since equals is called on it.
        int len = dataTopTxt.size();
        for(int i = 0;i<len;i++){
            int len1 = communityRecommend.size()-1;
            for(int j = communityRecommend.size()-1;j>=0&&(j<=len1);j--){
                if (communityRecommend.get(j).getId().equals(dataTopTxt.get(i).getHref())) {
                    communityRecommend.remove(j);
                    break;
                }
            }
        }

    }


    /**
     * pos indexes communityTypes directly because the grid has no header. The analytics event name
     * ends in that position, e.g. sq_qz2 for the third button.
     */
    private AdapterView.OnItemClickListener onHeaderGridItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
            MobclickAgent.onEvent(getActivity(), "sq_qz" + pos);
            CircleActivity.startActivity(getActivity(), communityTypes.get(pos).getId());
        }
    };
    /**
     * Opens the tapped pinned announcement through UrlRouter and logs one fixed analytics event.
     */
    private AdapterView.OnItemClickListener onHeaderTopLvItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
            MobclickAgent.onEvent(getActivity(), "sq_zd");
            UrlRouter.openCommunityTop(getActivity(), dataTopTxt.get(pos));

        }
    };

    //listview 的点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header and position size()+1 is the footer, so only positions
        // 1..size() are topics, mapped to index position - 1. With 5 topics, position 3 opens
        // index 2 and position 6 is ignored.
        if (position == 0 || position > communityRecommend.size())
            return;
        UrlRouter.openCommunityRecommend(getActivity(), communityRecommend.get(position - 1));
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Restarts from the first page; the success answer then clears and refills the topic, type
        // and pinned lists.
        isRefresh = true;
        page = 0;
        communityController.loadHomeCommunity(page, 20, AppContext.getAppLocation().getIds() + "");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 上拉加载更多
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 如果最后一个条目正在显示
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                //说明时加载更多
                isRefresh = false;
                //判断更多布局时候已经显示出来
                if (vFootView.getVisibility() != View.VISIBLE && communityRecommend.size() > 0) {
                    // isRefresh becomes false at the bottom even when no request is sent. A
                    // request goes out only while vFootView is not visible and at least one topic
                    // is shown, so nothing loads more before the first page has arrived.
                    page++;
                    listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.LOADING, "");
                    communityController.loadHomeCommunity(page, 20,AppContext.getAppLocation().getIds() + "");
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
            case R.id.loadingView://点击重新刷新
                // A tap on the loading view retries through onRefresh, but not while it still
                // shows STATUS_LOADING.
                if (loadingView != null && loadingView.getStatus() != LoadingView.STATUS_LOADING) {
                    onRefresh();
                }
                break;
            // This is the right title-bar button registered in initView.
            case R.id.baselayout_iv_right:
                MobclickAgent.onEvent(getActivity(), "sq_xx");
                startActivity(new Intent(getActivity(), MsgListActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initView starts the first load, so a fast first answer is not lost.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no event handler runs on a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Counts 1 to 99 are shown as digits, and 100 or more as the msg_max_count string. A count of
     * 0 or less hides the badge with INVISIBLE, which keeps its space in the title bar.
     */
    public void onEventMainThread(UnreadCountEvent event) {
        int count = event.getCount();
        if(count > 0){
            tvUnRead.setVisibility(View.VISIBLE);
            if(count < 100){
                tvUnRead.setText(""+count);
            }else{
                tvUnRead.setText(getString(R.string.msg_max_count));
            }
        }else {
            tvUnRead.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the rows already shown each time the fragment resumes; adapterCommunity is null
        // until initView has run.
        if (adapterCommunity != null) {
            adapterCommunity.notifyDataSetChanged();
        }
    }
}
