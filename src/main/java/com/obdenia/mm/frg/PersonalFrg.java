/*
 * Shows a personal-center screen: a header with avatar, nickname and three counters, then one
 * ExpandableListView whose adapter is swapped between diary books and posts by two pairs of tab
 * buttons. initView asks UserController for page 0 of both kinds, and the results arrive through
 * the EventBus onEventMainThread handlers, which fill datasDiarys or datasTopics and manage the
 * footer and the LoadingView empty state. A scroll listener requests the next page when the list
 * stops at its last item. It also uses the header's measured height to fade in the title and show
 * a pinned copy of the tabs. A BroadcastReceiver adds newly published posts, diaries and diary
 * books to the lists in place, and onDestroy undoes both the EventBus and the receiver
 * registrations.
 */
package com.obdenia.mm.frg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.views.LinganFragment;
import com.oblatia.framework.ui.views.ListViewFooterController;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.ModelEvent.DelDiaryEvent;
import com.obdenia.mm.ModelEvent.LoginEvent;
import com.obdenia.mm.ModelEvent.PersonalCountEvent;
import com.obdenia.mm.ModelEvent.PersonalDiaryEvent;
import com.obdenia.mm.ModelEvent.PersonalTopicEvent;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.DiaryService;
import com.obdenia.mm.controller.UserController;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.activity.BindingActivity;
import com.obdenia.mm.activity.CollectActivity;
import com.obdenia.mm.activity.CreateDiaryActivity;
import com.obdenia.mm.activity.DiaryBookActivity;
import com.obdenia.mm.activity.DiaryDetailActivity;
import com.obdenia.mm.activity.LoginActivity;
import com.obdenia.mm.activity.PostDetailActivity;
import com.obdenia.mm.activity.SettingsActivity;
import com.obdenia.mm.activity.UserProfileActivity;
import com.obdenia.mm.activity.WebActivity;
import com.obdenia.mm.adapter.PersonalFrgDiaryBookExAdapter;
import com.obdenia.mm.adapter.PersonalFrgPostExAdapter;
import com.obdenia.mm.model.BindingListMode;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.DiaryBookModel;
import com.obdenia.mm.model.DiaryModel;
import com.obdenia.mm.model.TopicModel;
import com.obdenia.mm.model.UserDraftMode;
import com.obdenia.mm.model.UserMode;
import com.obdenia.mm.tools.AppPreferences;
import com.obdenia.mm.utils.ActivityNavigator;
import com.obdenia.mm.utils.SpannableBuilder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonalFrg extends LinganFragment implements View.OnClickListener {
    /**
     * Single list shared by both tabs; switching tabs calls setAdapter rather than using two
     * lists.
     */
    ExpandableListView expandableListView;
    /**
     * Pinned tab bar outside the list, holding btnMyDiaryHide and btnMyPostHide; onScroll shows it
     * only once the list is scrolled past scrollHeight.
     */
    View radioGroup;
    /**
     * Lives inside the header and doubles as the empty-state button: onClick opens diary creation
     * or the post tab depending on isPersonalDiary.
     */
    LoadingView loadingView;
    TextView tvOrder, tvYouHQ, tvCollect, tvTitle;
    /**
     * Scroll distance in pixels at which the title becomes fully opaque and the pinned tabs
     * appear; it stays 0 until the header's first pre-draw computes it.
     */
    int scrollHeight = 0;
    /**
     * Both lists are handed to their adapters at construction and then changed in place, so every
     * change must be followed by notifyDataSetChanged on the matching adapter.
     */
    List<DiaryBookModel> datasDiarys;
    List<TopicModel> datasTopics;
    PersonalFrgPostExAdapter postAdapter;
    PersonalFrgDiaryBookExAdapter diaryBookExAdapter;
    RadioButton btnMyDiary, btnMyPost;
    /**
     * Active tab. It decides which list group clicks, paging, deletions and empty-state handling
     * act on.
     */
    boolean isPersonalDiary = true;
    /**
     * Makes the header's pre-draw listener compute scrollHeight only once.
     */
    boolean isMeasuredHeight = false;
    /**
     * When true, a load result replaces the list. When false, the result is treated as a further
     * page, and a network failure rolls the page counter back.
     */
    boolean isRefresh = true;
    BroadcastReceivers broadcastReceivers;
    /**
     * Zero-based page indexes for diaries and posts. Each is incremented before a load-more
     * request and decremented again if that request fails.
     */
    int page = 0;
    int pagePost = 0;
    View vFootView;
    ListViewFooterController listViewFooterController;
    AppPreferences userCache;
    private TextView tvUserName;

    /**
     * Reloaded in onResume; the order and coupon entries require it to carry a bound phone.
     */
    BindingListMode bindingLv;
    ImageOptions imageLoadParams;
    LoaderImageView ivUserHeadPortrait;
    /**
     * 个人中心
     */
    UserController profileController;

    /**
     * The receiver is kept in a field so onDestroy can unregister it. It is registered on the
     * hosting activity, so getActivity() must be non-null when this runs.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("diary_publish_on_success");// 日记
        intentFilter.addAction("diarybook_publish_on_success");//手账
        intentFilter.addAction("topic_publish_on_success");//帖子
        intentFilter.addAction("collect_on_success");//我的收藏
        broadcastReceivers = new BroadcastReceivers();
        getActivity().registerReceiver(broadcastReceivers, intentFilter);
    }

    @Override
    protected int getLayout() {
        return R.layout.frg_personal;
    }

    @Override
    protected void initView(View rootView) {
        tvTitle = (TextView) rootView.findViewById(R.id.tv_personal_title);
        // Starts invisible; setTitleAlpha raises the alpha as the list scrolls.
        tvTitle.setAlpha(0f);
        // Registering before the two loadPersonalInfo calls below means their result events can
        // reach this fragment; onDestroy unregisters.
        EventBus.getDefault().register(this);
        titleBarCommon.setVisibility(View.GONE);
        expandableListView = (ExpandableListView) rootView.findViewById(R.id.inclu_personal_pulllv);
        // Footer (in initPull) and header (in initHeader) are both added before setAdapter below,
        // an order ListView requires on older Android versions.
        initPull(rootView);
        initHeader();
        expandableListView.setOnScrollListener(ScrollViewListener);//上滑显示radio
        datasTopics = new ArrayList<TopicModel>();
        datasDiarys = new ArrayList<DiaryBookModel>();
        diaryBookExAdapter = new PersonalFrgDiaryBookExAdapter(getActivity(), datasDiarys);//手账
        // The diary adapter goes in first because isPersonalDiary starts true.
        expandableListView.setAdapter(diaryBookExAdapter);
        expandableListView.setGroupIndicator(null);
        setGroupClickListener();
        postAdapter = new PersonalFrgPostExAdapter(getActivity(), datasTopics);//帖子
        profileController = new UserController();
        // Both tabs load page 0 with 20 items up front. Results come back as PersonalDiaryEvent
        // and PersonalTopicEvent.
        profileController.loadPersonalInfo(page, 20, "0");//加载日记数据
        profileController.loadPersonalInfo(pagePost, 20, "1");
        registerReceiver();
    }

    private void initPull(View rootView) {
        listViewFooterController = ListViewFooterController.getInstance();
        // The footer starts hidden. Later, its visibility is what lets the scroll listener decide
        // whether a new page request may start.
        vFootView = listViewFooterController.createFooterView(LayoutInflater.from(getActivity()));
        expandableListView.addFooterView(vFootView);
        listViewFooterController.hideFooter(vFootView);
        radioGroup = rootView.findViewById(R.id.inclu_personal_tab);
        // Pinned copies of the header tab buttons; onClick routes them to the same
        // clickMyDiary/clickMyPost as the header pair.
        btnMyDiaryHide = (RadioButton) rootView.findViewById(R.id.tv_my_diary);
        btnMyPostHide = (RadioButton) rootView.findViewById(R.id.tv_my_post);
        btnMyDiaryHide.setOnClickListener(this);
        btnMyPostHide.setOnClickListener(this);
    }

    RadioButton btnMyDiaryHide, btnMyPostHide;

    /**
     * 初始化个人中心头部
     */
    private void initHeader() {
        // Inflated without a parent so the list supplies layout params when it is added as a
        // header.
        final View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_personal, null);
        loadingView = (LoadingView) headerView.findViewById(R.id.loading_personal);
        loadingView.setContentNew(R.drawable.ic_add_pic, R.string.empty_personal_diary);
        loadingView.setOnClickListener(this);
        headerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs on the first pre-draw, when measured heights are known. scrollHeight is the
                // header height minus two 45dp values, one 70dp value and the loading view's
                // height. Example: a 900px header, 135px for each 45dp, 210px for 70dp and a 300px
                // loading view give 900-135-135-210-300 = 120px.
                if (!isMeasuredHeight) {
                    isMeasuredHeight = true;
                    scrollHeight = headerView.getMeasuredHeight()
                            - getResources().getDimensionPixelOffset(R.dimen.dp_value_45)
                            - getResources().getDimensionPixelOffset(R.dimen.dp_value_45)
                            - getResources().getDimensionPixelOffset(R.dimen.dp_value_70)
                            - loadingView.getMeasuredHeight();
                    LogUtils.debug(scrollHeight + "isMeHeights");
                }
                // Returning true lets the current draw go ahead.
                return true;
            }
        });
        headerView.findViewById(R.id.iv_personal_setting).setOnClickListener(this);
        headerView.findViewById(R.id.ll_personal_order).setOnClickListener(this);
        headerView.findViewById(R.id.ll_personal_youhuiquan).setOnClickListener(this);
        headerView.findViewById(R.id.ll_personal_collect).setOnClickListener(this);
        btnMyDiary = (RadioButton) headerView.findViewById(R.id.tv_personal_diary);
        btnMyPost = (RadioButton) headerView.findViewById(R.id.tv_personal_post);
        btnMyPost.setOnClickListener(this);
        btnMyDiary.setOnClickListener(this);
        tvUserName = (TextView) headerView.findViewById(R.id.tv_user_name);
        tvOrder = (TextView) headerView.findViewById(R.id.tv_personal_order);
        tvYouHQ = (TextView) headerView.findViewById(R.id.tv_personal_youhuiquan);
        tvCollect = (TextView) headerView.findViewById(R.id.tv_personal_collect);
        // Counters show "0" until a PersonalCountEvent with state 1 replaces them.
        setRichTextContent("0", "", "\n订单", "#fe496a", tvOrder);
        setRichTextContent("0", "", "\n优惠券", "#ffbb34", tvYouHQ);
        setRichTextContent("0", "", "\n收藏", "#75e4bc", tvCollect);

        ivUserHeadPortrait = (LoaderImageView) headerView.findViewById(R.id.iv_user_head_portrait);
        ivUserHeadPortrait.setOnClickListener(this);
        // Avatar options: default placeholder, white circle background, circular crop; reused by
        // every setUserInfo call.
        imageLoadParams = new ImageOptions();
        imageLoadParams.placeholderResId = R.drawable.ic_user_default;
        imageLoadParams.backgroundResId = R.drawable.shape_bg_white_circle;
        imageLoadParams.roundAsCircle = true;
        userCache = AppPreferences.getInstance();
        // A non-empty token means logged in; only then is the stored nickname and avatar shown,
        // otherwise the placeholder stays.
        if (!TextUtils.isEmpty(userCache.getToken())) {
            UserMode loginMode = AppConfigStore.getInstance().getUserConfig();
            setUserInfo(loginMode.getNickname(), loginMode.getHead(), loginMode.getSex());
        }
        expandableListView.addHeaderView(headerView);
    }

    /**
     * Gives the first button the selected background and clears the second. Callers apply it to
     * both the header pair and the pinned pair so the two stay in sync.
     */
    private void setTabBtnStyle(RadioButton view1, RadioButton view2) {
        view1.setBackgroundResource(R.drawable.shape_vp_tab_index_no_padding);
        view2.setBackgroundResource(android.R.color.transparent);
    }

    /**
     * Most branches first log an analytics event, then pick a destination based on login state.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.iv_user_head_portrait:
                MobclickAgent.onEvent(getActivity(), "mine_tx");
                if (TextUtils.isEmpty(userCache.getToken())) {
                    LoginActivity.startActivity(getActivity());
                } else {
                    UserProfileActivity.startActivity(getActivity());
                }
                break;
            case R.id.iv_personal_setting://设置
                MobclickAgent.onEvent(getActivity(), "mine_sz");
                SettingsActivity.startActivity(getActivity());
                break;
            case R.id.ll_personal_order://订单
                MobclickAgent.onEvent(getActivity(), "mine_dd");
                // Three-way check: no token opens login with a toast. A token but no bound phone
                // opens the binding screen; bindingLv is null until onResume has run. Otherwise
                // the order web page opens.
                if (TextUtils.isEmpty(userCache.getToken())) {
                    bundle = new Bundle();
                    bundle.putBoolean("isotherlogins", false);
                    ActivityNavigator activityNavigator = ActivityNavigator.getInstance();
                    activityNavigator.openActivity(getActivity(), LoginActivity.class, bundle);
                    ToastUtils.showToast(getActivity(), R.string.login_order);
                } else if (bindingLv == null || TextUtils.isEmpty(bindingLv.getBindPhone())) {
                    ToastUtils.showToast(getActivity(), R.string.login_unbind_order);
                    ActivityNavigator.getInstance().openActivity(getActivity(), BindingActivity.class);
                } else {
                    WebActivity.startActivity(getActivity(), "http://shop.example/order/myorder", getString(R.string.title_my_order), false, true);
                }
                break;
            case R.id.ll_personal_youhuiquan://优惠券
                MobclickAgent.onEvent(getActivity(), "mine_yhq");
                // Same three-way login/binding check as the order entry, leading to the coupon
                // page.
                if (TextUtils.isEmpty(userCache.getToken())) {
                    bundle = new Bundle();
                    bundle.putBoolean("isotherlogin", false);
                    ActivityNavigator.getInstance().openActivity(getActivity(), LoginActivity.class, bundle);
                    ToastUtils.showToast(getActivity(), R.string.login_youhuiquan);
                } else if (bindingLv == null || TextUtils.isEmpty(bindingLv.getBindPhone())) {
                    ToastUtils.showToast(getActivity(), R.string.login_unbind_youhuiquan);
                    ActivityNavigator.getInstance().openActivity(getActivity(), BindingActivity.class);
                } else {
                    WebActivity.startActivity(getActivity(), "http://shop.example/order/getmydiscount", getString(R.string.title_my_dicount), false, true);
                }
                break;
            case R.id.ll_personal_collect:
                MobclickAgent.onEvent(getActivity(), "mine_sc");
                if (TextUtils.isEmpty(userCache.getToken())) {
                    LoginActivity.startActivity(getActivity());
                    ToastUtils.showToast(getActivity(), R.string.login_personal_collect);
                } else {
                    CollectActivity.startActivity(getActivity());
                }
                break;
            case R.id.tv_personal_diary:
                clickMyDiary();
                break;
            case R.id.tv_personal_post:
                clickMyPost();
                break;
            // Empty-state click: on the diary tab it opens diary creation with empty arguments, on
            // the post tab it switches the main screen to tab index 1.
            case R.id.loading_personal:
                if (isPersonalDiary) {//手账为"写日记"
                    MobclickAgent.onEvent(getActivity(), "wdrj_cjrjb");
                    CreateDiaryActivity.startActivity(getActivity(), "", "");
                } else {//帖子为"发布帖子"

                    ActivityNavigator.getInstance().openMainTab(getActivity(), 1);
                }
                break;
            // Pinned tab buttons reuse the header tabs' handlers.
            case R.id.tv_my_diary:
                clickMyDiary();
                break;
            case R.id.tv_my_post:
                clickMyPost();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the pinned tabs, refreshes the empty state for current diary data and reattaches the
     * diary adapter. Groups come back collapsed after setAdapter, so each one is expanded again.
     */
    private void clickMyDiary() {
        MobclickAgent.onEvent(getActivity(), "mine_wdrj");
        isPersonalDiary = true;
        radioGroup.setVisibility(View.GONE);
        setDiaryEmpty();
        expandableListView.setAdapter(diaryBookExAdapter);
        for (int i = 0; i < diaryBookExAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
        setTabBtnStyle(btnMyDiary, btnMyPost);
        setTabBtnStyle(btnMyDiaryHide, btnMyPostHide);
        btnMyDiary.setChecked(true);
        btnMyDiaryHide.setChecked(true);
    }

    /**
     * With no posts loaded yet, it only requests page pagePost and leaves the adapter swap to the
     * PersonalTopicEvent handler. With posts present, it swaps the adapter immediately.
     */
    private void clickMyPost() {
        MobclickAgent.onEvent(getActivity(), "wdtz_xq");
        isPersonalDiary = false;
        if (datasTopics.size() == 0) {
            profileController.loadPersonalInfo(pagePost, 20, "1");//加载帖子数据
        } else {
            expandableListView.setAdapter(postAdapter);
            setPostEmpty();
        }
        btnMyPost.setChecked(true);
        btnMyPostHide.setChecked(true);
        setTabBtnStyle(btnMyPost, btnMyDiary);
        setTabBtnStyle(btnMyPostHide, btnMyDiaryHide);
        radioGroup.setVisibility(View.GONE);
    }

    public void onEventMainThread(LoginEvent event) {
        // Refreshes the header from the logged-in user carried by the event.
        if (event != null) {
            setUserInfo(event.getUserMode().getNickname(), event.getUserMode().getHead(), event.getUserMode().getSex());
        }
    }

    public void onEventMainThread(PersonalCountEvent event) {
        // Counters change only on state 1 with a non-null count object; otherwise the previous
        // values remain.
        if (event.getState() == 1) {
            if (event.getUserCount() != null) {
                setRichTextContent(event.getUserCount().getOrder(), "", "\n订单", "#fe496a", tvOrder);
                setRichTextContent(event.getUserCount().getDiscount(), "", "\n优惠券", "#ffbb34", tvYouHQ);
                setRichTextContent(event.getUserCount().getFavorite(), "", "\n收藏", "#75e4bc", tvCollect);
            }
        }
    }

    /**
     * Cleared by the first diary result; until then onScroll keeps the title and pinned tabs from
     * being shown.
     */
    boolean isFirstStart = true;

    /**
     * 请求手账回调
     */
    public void onEventMainThread(PersonalDiaryEvent event) {
        // Handles every diary page result. closeOnRefresh hides the loading view first; later
        // branches may show it again.
        isFirstStart = false;
        closeOnRefresh();
        // State 3 is the network-failure path. With no diaries it shows the no-network status;
        // with diaries it toasts and undoes the page increment from a load-more. Example: a failed
        // request for page 2 sets page back to 1, so the next scroll asks for page 2 again.
        if (event.getState() == 3) {
            if (datasDiarys.size() == 0) {
                listViewFooterController.hideFooter(vFootView);
                loadingView.setStatus(LoadingView.STATUS_NONETWORK);
            } else {
                listViewFooterController.hideFooter(vFootView);
                if (!isRefresh && page > 0) {
                    page--;
                }
                ToastUtils.showToast(getActivity(), R.string.network_broken);
            }
        } else {
            // A refresh replaces the list. A load-more that returns nothing while diaries already
            // exist marks the footer complete and stops, leaving the list untouched.
            if (isRefresh) {
                datasDiarys.clear();
            } else {
                if (event.getDatas().size() > 0 || !(datasDiarys.size() > 0)) {
                    listViewFooterController.hideFooter(vFootView);
                } else {
                    listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.COMPLETE, "");
                    return;
                }
            }
            // State 4 or an empty page goes to setDiaryEmpty. Otherwise the page is appended and
            // every group expanded, since newly added groups appear collapsed.
            if (event.getState() != 4 && (event.getDatas().size() != 0)) {
                datasDiarys.addAll(event.getDatas());
                diaryBookExAdapter.notifyDataSetChanged();
                for (int i = 0; i < diaryBookExAdapter.getGroupCount(); i++) {
                    expandableListView.expandGroup(i);
                }
                if (datasDiarys.size() != 0) {
                    loadingView.hide();
                }
            } else {
                setDiaryEmpty();
            }
        }
    }

    private void setGroupClickListener() {
        // A group click expands the group and opens the detail screen for the active tab's item.
        // Returning false lets the list go on with its own group-click handling.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                expandableListView.expandGroup(groupPosition);
                if (isPersonalDiary) {
                    if (groupPosition <= datasDiarys.size()) {
                        DiaryBookActivity.startActivity(getActivity(), datasDiarys.get(groupPosition).getId());
                    }
                } else {
                    // A post opens only when its id is non-empty; its type is passed along with
                    // the id.
                    if (groupPosition <= datasTopics.size() && !TextUtils.isEmpty(datasTopics.get(groupPosition).getId())) {
                        PostDetailActivity.startActivity(getActivity(), datasTopics.get(groupPosition).getId(), datasTopics.get(groupPosition).getType());
                    }
                }
                return false;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Child clicks always read datasDiarys: a child is a diary entry inside a diary
                // book.
                DiaryDetailActivity.startActivity(getActivity(), datasDiarys.get(groupPosition).getList().get(childPosition).getId());
                return false;
            }
        });
    }

    /**
     * 手账为空的相关处理
     */
    private void setDiaryEmpty() {
        // No diaries shows the diary empty state. Otherwise a count that is not a multiple of 20
        // means the last page was short, so the footer shows complete, or is hidden when fewer
        // than 3 books exist. Example: 45 gives complete, 2 gives hidden, and 40 hides the footer
        // so scrolling can request another page.
        if (datasDiarys.size() == 0) {
            listViewFooterController.hideFooter(vFootView);
            loadingView.setContentNew(R.drawable.ic_add_pic, R.string.empty_personal_diary);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.hide();
            if (datasDiarys.size() % 20 != 0) {
                listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.COMPLETE, "");
                if (datasDiarys.size() < 3) {
                    listViewFooterController.hideFooter(vFootView);
                }
            } else {
                listViewFooterController.hideFooter(vFootView);
            }
        }
    }

    //帖子回调

    /**
     * 加载帖子回调
     */
    public void onEventMainThread(PersonalTopicEvent event) {
        // Mirrors the diary handler using pagePost and datasTopics. It does not touch
        // isFirstStart.
        closeOnRefresh();
        if (event.getState() == 3) {
            if (datasTopics.size() == 0) {
                if (isPersonalDiary) {
                    expandableListView.setAdapter(postAdapter);
                }
                listViewFooterController.hideFooter(vFootView);
                loadingView.setStatus(LoadingView.STATUS_NONETWORK);
            } else {
                listViewFooterController.hideFooter(vFootView);
                // A failed load-more undoes the pagePost increment, the same as for diaries.
                if (!isRefresh && pagePost > 0) {
                    pagePost--;
                }
                ToastUtils.showToast(getActivity(), R.string.network_broken);
            }
        } else {
            if (isRefresh) {
                datasTopics.clear();
            } else {
                // A load-more that returns no posts while posts exist marks the footer complete
                // and returns.
                if (event.getTopics().size() > 0 || !(datasTopics.size() > 0)) {
                    listViewFooterController.hideFooter(vFootView);
                } else {
                    listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.COMPLETE, "");
                    return;
                }
            }
            // The post adapter is attached only when the post tab is active, so results arriving
            // in the background do not replace the diary view. With one or fewer posts the footer
            // is hidden.
            if (event.getState() != 4 && (event.getTopics().size() != 0)) {
                datasTopics.addAll(event.getTopics());
                if (!isPersonalDiary) {
                    expandableListView.setAdapter(postAdapter);
                }
                postAdapter.notifyDataSetChanged();
                if (datasTopics.size() <= 1) {
                    listViewFooterController.hideFooter(vFootView);
                }
                if (datasTopics.size() != 0) {
                    loadingView.hide();
                }
            } else {
                setPostEmpty();
            }
        }
    }

    /**
     * 帖子为空的相关处理
     */
    private void setPostEmpty() {
        // The post empty state is shown only while the post tab is active. With posts present, the
        // same 20-per-page rule as setDiaryEmpty decides the footer.
        if (datasTopics.size() == 0) {
            if (!isPersonalDiary) {
                expandableListView.setAdapter(postAdapter);
                listViewFooterController.hideFooter(vFootView);
                loadingView.setContentNew(R.drawable.ic_add_pic, R.string.empty_personal_post);
                loadingView.setVisibility(View.VISIBLE);
            }
        } else {
            if (datasTopics.size() % 20 != 0) {
                listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.COMPLETE, "");
                if (datasTopics.size() < 3) {
                    listViewFooterController.hideFooter(vFootView);
                }
            } else {
                listViewFooterController.hideFooter(vFootView);
            }
            loadingView.hide();
        }
    }

    /**
     * 删除帖子回调
     */
    public void onEventMainThread(DelDiaryEvent event) {
        // The message is shown for every result. Removal happens only on state 1 and only in the
        // active tab's list.
        ToastUtils.showToast(getActivity(), event.getMsg());
        if (isPersonalDiary) {
            if (event.getState() == 1) {
                // Diary deletion searches each book's child list by id. The break ends the scan of
                // the current book only.
                for (int j = 0; j < datasDiarys.size(); j++) {
                    for (int i = 0; i < datasDiarys.get(j).getList().size(); i++) {
                        if (event.id != null && event.id.equals(datasDiarys.get(j).getList().get(i).getId())) {
                            datasDiarys.get(j).getList().remove(i);
                            diaryBookExAdapter.notifyDataSetChanged();
                            break;
                        }

                    }
                }
                setPostEmpty();
            }
        } else {
            if (event.getState() == 1) {
                // Post deletion removes the first post whose id matches.
                for (int i = 0; i < datasTopics.size(); i++) {
                    if (event.id != null && event.id.equals(datasTopics.get(i).getId())) {
                        datasTopics.remove(i);
                        postAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                setDiaryEmpty();
            }
        }
    }

    public void onEventMainThread(UserMode userMode) {
        // A bare UserMode posted on the bus refreshes the header directly.
        setUserInfo(userMode.getNickname(), userMode.getHead(), userMode.getSex());
    }

    /**
     * 显示用户昵称和头像
     */
    private void setUserInfo(String nickName, String head, int sex) {
        String headPortrait;
        // A head value containing "http" is used as-is. Anything else is appended, after "/", to
        // the configured "userheadpic" base. Example: "a.jpg" becomes base + "/a.jpg".
        if (!TextUtils.isEmpty(head) && head.contains("http")) {
            headPortrait = head;
        } else {
            headPortrait = ConfigMode.getAttribute("userheadpic") + "/" + head;
        }
        tvUserName.setText(nickName);
        ImageLoaderManager.getInstance().displayImage(getActivity(), ivUserHeadPortrait, headPortrait, imageLoadParams, null);
    }

    /**
     * 设置富文本显示
     */
    private void setRichTextContent(String text0, String text1, String text2, String colorStr, TextView textView) {
        // Builds two styled pieces for SpannableBuilder under the keys "color", "size" and
        // "string". text0 uses colorStr at 18dp, and text2 is grey at 14dp. Example: ("3", "",
        // "\n订单", "#fe496a") shows a large pink 3 above a smaller grey label on the next line.
        List<HashMap<String, Object>> uList;
        HashMap<String, Object> map;
        uList = new ArrayList<HashMap<String, Object>>();
        map = new HashMap<String, Object>();
        map.put("color", new Integer(Color.parseColor(colorStr)));
        map.put("size", getResources().getDimensionPixelOffset(R.dimen.dp_value_18));
        map.put("string", text0);
        uList.add(map);
        map = new HashMap<String, Object>();
        map.put("color", new Integer(Color.parseColor("#505050")));
        map.put("size", getResources().getDimensionPixelOffset(R.dimen.dp_value_14));
        map.put("string", text2);
        uList.add(map);
        textView.setText(SpannableBuilder.buildSpannable(uList));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so returning from the binding screen picks up a newly bound
        // phone.
        bindingLv = AppConfigStore.getInstance().getBindingList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null check covers destruction before initView registered the receiver.
        if (broadcastReceivers != null) {
            getActivity().unregisterReceiver(broadcastReceivers);
        }
        LogUtils.debug("onDestroy");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Drives both paging and the title and pinned-tab effects.
     */
    private AbsListView.OnScrollListener ScrollViewListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // Fires when scrolling stops with the last position visible; that count includes
                // the header and footer views.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    isRefresh = false;
                    // A visible footer, whether loading or showing complete, blocks new requests.
                    // Only a hidden footer lets the next page be asked for.
                    if (vFootView.getVisibility() != View.VISIBLE) {
                        if (isPersonalDiary) {
                            // A tab with no items never pages. The page number is raised before
                            // the request, and the failure handlers lower it again.
                            if (datasDiarys.size() > 0) {
                                page++;
                                profileController.loadPersonalInfo(page, 20, "0");//加載日记數据
                                listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.LOADING, "");
                            }
                        } else {
                            if (datasTopics.size() > 0) {
                                pagePost++;
                                profileController.loadPersonalInfo(pagePost, 20, "1");//加载帖子數據
                                listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.LOADING, "");
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int mCurrentFirstVisibleItem, int mCurrentVisibleItemCount, int mTotalItemCount) {
            // The title alpha follows every scroll step. The title and pinned tabs become visible
            // only after the first diary result and once past scrollHeight.
            setTitleAlpha(getScrollY());
            if (!isFirstStart) {
                tvTitle.setVisibility(View.VISIBLE);
            }
            if (getScrollY() >= scrollHeight && !isFirstStart) {
                tvTitle.setVisibility(View.VISIBLE);
                radioGroup.setVisibility(View.VISIBLE);
            } else {
                radioGroup.setVisibility(View.GONE);
            }
        }

        /**
         * 获取Scroll上下滑动距离
         **/
        public int getScrollY() {
            // Estimate of the scrolled distance: the first child's offset above the top plus one
            // first-child height for each position above it. Example: first visible position 2,
            // child height 300 and top -50 give 50 + 600 = 650.
            int height = 0;
            View c = expandableListView.getChildAt(0);
            if (c != null) {
                int firstVisiblePosition = expandableListView.getFirstVisiblePosition();
                int top = c.getTop();

                height = -top + firstVisiblePosition * c.getHeight();
            }
            return height;
        }
    };

    private void setTitleAlpha(int y) {
        int fadingHeight = scrollHeight;
        // Clamps y to 0..scrollHeight and divides by scrollHeight. Example: with scrollHeight 120,
        // y 60 gives alpha 0.5, and y 200 or more gives 1.
        float alpha = (float) Math.min(Math.max(y, 0), fadingHeight) / fadingHeight;
        tvTitle.setAlpha(alpha);
    }

    private void closeOnRefresh() {
        // Called at the start of both load handlers; the empty-state helpers show the view again
        // when a list is empty.
        loadingView.hide();
    }

    /**
     * 广播接收
     */
    private class BroadcastReceivers extends BroadcastReceiver {
        /**
         * Each action reads the serialized UserDraftMode under "DraftModel" and adds a local
         * model, so the list updates without a reload.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("topic_publish_on_success")) {//帖子
                UserDraftMode userDraft = (UserDraftMode) intent.getSerializableExtra("DraftModel");
                TopicModel tempModel = new TopicModel();
                tempModel.setTitle(userDraft.getContent());
                // Photo URLs are joined with commas and sizes as "W*H" with commas, then the
                // trailing comma is cut. Example: photos 100x200 and 300x400 give
                // "100*200,300*400".
                if (userDraft.getPicList() != null && userDraft.getPicList().size() != 0) {
                    StringBuffer imagesUrl = new StringBuffer();
                    StringBuffer imagesWH = new StringBuffer();
                    for (PhotoModel imgUrl : userDraft.getPicList()) {
                        imagesUrl.append(imgUrl.Url + ",");
                        imagesWH.append(imgUrl.Width + "*" + imgUrl.Height + ",");
                    }
                    tempModel.setPicsize(imagesWH.substring(0, imagesWH.length() - 1));
                    tempModel.setPic(imagesUrl.substring(0, imagesUrl.length() - 1));
                }
                loadingView.hide();
                // A new post is appended at the end of the post list.
                datasTopics.add(tempModel);
                postAdapter.notifyDataSetChanged();
            } else if (intent.getAction().equals("diary_publish_on_success")) {//日记
                UserDraftMode userDraft = (UserDraftMode) intent.getSerializableExtra("DraftModel");
                DiaryModel tempModel = new DiaryModel();
                tempModel.setContent(userDraft.getContent());
                tempModel.setD_id(userDraft.getD_id());//手账类型
                tempModel.setDay_time(userDraft.getDayTime());
                if (userDraft.getPicList() != null) {
                    StringBuffer imagesUrl = new StringBuffer();
                    StringBuffer imagesWH = new StringBuffer();
                    for (PhotoModel imgUrl : userDraft.getPicList()) {
                        imagesUrl.append(imgUrl.Url + ",");
                        imagesWH.append(imgUrl.Width + "*" + imgUrl.Height + ",");
                    }
                    tempModel.setPicsize(imagesWH.substring(0, imagesWH.length() - 1));
                    tempModel.setPic(imagesUrl.substring(0, imagesUrl.length() - 1));
                }
                // A new diary joins the first book whose id equals the draft's d_id, creating that
                // book's list if needed. With no matching book, it is not added locally.
                for (int i = 0; i < datasDiarys.size(); i++) {
                    if (datasDiarys.get(i).getId().equals(tempModel.getD_id())) {
                        if (datasDiarys.get(i).getList() == null) {
                            datasDiarys.get(i).setList(new ArrayList<DiaryModel>());
                        }
                        datasDiarys.get(i).getList().add(tempModel);
                        break;
                    }
                }
                loadingView.hide();
                diaryBookExAdapter.notifyDataSetChanged();
            } else if (intent.getAction().equals("diarybook_publish_on_success")) {//手账
                UserDraftMode userDraft = (UserDraftMode) intent.getSerializableExtra("DraftModel");
                DiaryBookModel tempModel = new DiaryBookModel();
                tempModel.setOperative_date(userDraft.getCreatetime());
                tempModel.setProject(userDraft.getProject());
                tempModel.setId(userDraft.getD_id());
                if (userDraft.getPicList() != null) {
                    StringBuffer imagesUrl = new StringBuffer();
                    StringBuffer imagesWH = new StringBuffer();
                    for (PhotoModel imgUrl : userDraft.getPicList()) {
                        imagesUrl.append(imgUrl.Url + ",");
                        imagesWH.append(imgUrl.Width + "*" + imgUrl.Height + ",");
                    }
                    tempModel.setPicsize(imagesWH.substring(0, imagesWH.length() - 1));
                    tempModel.setPic(imagesUrl.substring(0, imagesUrl.length() - 1));
                }
                tempModel.setList(new ArrayList<DiaryModel>());
                // A new diary book goes to the top with an empty entry list, and DiaryService is
                // then asked to load the diary books again.
                datasDiarys.add(0, tempModel);
                diaryBookExAdapter.notifyDataSetChanged();
                loadingView.hide();
                new DiaryService().loadPersonalDiaryBook();
            } else if (intent.getAction().equals("collect_on_success")) {//收藏
                // A favorite triggers a full diary reload from page 0, clearing the current list
                // first.
                page = 0;//日记
                datasDiarys.clear();
                profileController.loadPersonalInfo(page, 20, "0");//加载日记数据
            }
        }
    }

}
