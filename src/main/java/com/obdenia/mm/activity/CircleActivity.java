/*
 * Shows one community circle: a pull-to-refresh list of diaries or posts under a collapsing
 * picture header, with sticky top announcements and a grid of filter labels. Every load calls
 * CommunityPresenter.loadCommunityDetail with the page, circle id, a page size of 20, the location
 * ids and the selected label. Each answer comes back as a CommunityDetailContainer event handled
 * in onEventMainThread. There, isRefresh decides whether the answer replaces the list (pull, retry
 * or label change at page 0) or is appended to it (load-more). The first answer with data also
 * builds the action bar, list headers and adapters.
 */
package com.obdenia.mm.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.framework.ui.views.ListViewFooterController;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.sdk.core.KeyboardUtils;
import com.oblatia.sdk.core.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.AppContext;
import com.obdenia.mm.R;
import com.obdenia.mm.adapter.CircleAdapter;
import com.obdenia.mm.adapter.ScreeningProjectAdapter;
import com.obdenia.mm.adapter.StickyAnnouncementAdapter;
import com.obdenia.mm.controller.CommunityPresenter;
import com.obdenia.mm.controller.UrlRouter;
import com.obdenia.mm.model.CommunityDetailContainer;
import com.obdenia.mm.model.CommunityTopModel;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.DiaryModel;
import com.obdenia.mm.tools.AlphaForegroundColorSpan;
import com.obdenia.mm.tools.AppPreferences;
import com.obdenia.mm.utils.ImageUrlBuilder;
import com.obdenia.mm.widget.CompressionActionBar;
import com.obdenia.mm.widget.GridViewEx;
import com.obdenia.mm.widget.ListViewEx;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the action bar buttons and the loading view, as the item listener
 * for the label grid only (list rows use pullOnItemClick), and as the refresh listener for the
 * pull gesture.
 */
public class CircleActivity extends LinganActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {
    private PullToRefreshListView pullLv;
    private View mPlaceHolderView;
    private ListViewEx lvStickyAnnouncement;
    private View headerStickyAnnouncement;
    private int mActionBarHeight;
    private TypedValue mTypedValue = new TypedValue();
    private RelativeLayout relHeader;
    private CompressionActionBar mHeaderPicture;
    private TextView tvBeautyDiaryTitle;
    private TextView tvBeautyDiaryContent;
    TextView tvDiaryTitle;
    CommunityPresenter communityController;
    private LoadingView loadingView;
    ProgressBar ivTitleLoading;
    /**
     * True while the next answer should replace the list; onRefresh sets it and load-more clears
     * it, so it must be set before the request goes out.
     */
    boolean isRefresh = true;
    /**
     * Zero-based page index sent with each request; reset to 0 on refresh and incremented once per
     * load-more.
     */
    int page = 0;
    /**
     * Guards the one-time view setup run on the first answer that carries data.
     */
    boolean isFirst = true;
    ListViewFooterController listViewFooterController;
    View vFootView;
    private GridViewEx gvScreeningProject;
    String url;
    AppPreferences userCache;
    String circleId;
    String circleType;
    View vDividingLine;
    CommunityDetailContainer.CommunityLabel communityLabel;
    /**
     * Id of the selected filter label, sent with every request; "0" is the id of the built-in
     * label created in findView.
     */
    String label = "0";

    private List<DiaryModel> diaryModelList;
    private List<CommunityTopModel> communityTopModels;
    private List<CommunityDetailContainer.CommunityLabel> communityLabels;
    private CircleAdapter circleAdapter;
    private ScreeningProjectAdapter screeningProjectAdapter;
    private StickyAnnouncementAdapter stickyAnnouncementAdapter;

    private AlphaForegroundColorSpan alphaForegContent, alphaForegTitle;
    private SpannableString spanStrTitle, spanStrContentTitle, spanStrContent;

    /**
     * mMinHeaderTranslation is the most negative translation the header may take while the list
     * scrolls.
     */
    private int mHeaderHeight, mMinHeaderTranslation;
    private int  mActionBarTitleColor;

    /**
     * Passes the circle id under the "id" extra, which handlerIntentData reads back in onCreate.
     */
    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, CircleActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    private void handlerIntentData() {
        circleId = getIntent().getStringExtra("id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.dp_value_225);
        // Worked example: a 600 px header with a 150 px action bar gives -600 + 150 + 250 = -200,
        // so the header can slide up at most 200 px.
        mMinHeaderTranslation = -mHeaderHeight + getActionBarHeight() + 250;
        // The layout must be set before findView, whose lookups would otherwise find no views.
        setContentView(R.layout.activity_circle);
        findView();
        handlerIntentData();
        communityController = new CommunityPresenter();
        // Registered before the first request, so a fast first answer is not lost.
        EventBus.getDefault().register(this);
        // Requests page 0 with 20 items under the initial label "0"; the location ids are passed
        // as a string.
        communityController.loadCommunityDetail(page, circleId, 20, "" + AppContext.getAppLocation().getIds(), label);
    }

    private void findView() {
        // The inherited title bar is hidden; setupActionBar later shows the circle title in a
        // custom action bar view.
        titleBarCommon.setVisibility(View.GONE);
        pullLv = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        pullLv.setOnRefreshListener(this);
        pullLv.getRefreshableView().setOnItemClickListener(pullOnItemClick);
        setPullOnTouchListener();
        ivTitleLoading = (ProgressBar) findViewById(R.id.iv_circle_title_loading);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        // Stays in the loading state until onEventMainThread handles the first answer; a click on
        // it retries through onRefresh.
        loadingView.setStatus(LoadingView.STATUS_LOADING);
        loadingView.setOnClickListener(this);
        listViewFooterController = ListViewFooterController.getInstance();
        vFootView = listViewFooterController.createFooterView(LayoutInflater.from(this));
        pullLv.getRefreshableView().addFooterView(vFootView);
        // The footer is attached once and starts hidden; its visibility later gates load-more in
        // the scroll listener.
        listViewFooterController.hideFooter(vFootView);
        vDividingLine = findViewById(R.id.v_dividing_line);
        gvScreeningProject = (GridViewEx) findViewById(R.id.gv_screening_project);
        relHeader = (RelativeLayout) findViewById(R.id.rel_header);
        mHeaderPicture = (CompressionActionBar) findViewById(R.id.header_picture);
        mHeaderPicture.setResourceIds(R.drawable.ic_circle_top_bg);
        tvBeautyDiaryTitle = (TextView) findViewById(R.id.tv_beauty_diary_title);
        tvBeautyDiaryContent = (TextView) findViewById(R.id.tv_beauty_diary_content);
        mActionBarTitleColor = getResources().getColor(R.color.white);
        // Two span objects, so the introduction texts and the action bar title can fade with
        // separate alpha values.
        alphaForegContent = new AlphaForegroundColorSpan(mActionBarTitleColor);
        alphaForegTitle = new AlphaForegroundColorSpan(mActionBarTitleColor);
        // Base address that the background image name from each refresh answer is appended to.
        url = ConfigMode.getAttribute("shequ");
        diaryModelList = new ArrayList<>();
        communityTopModels = new ArrayList<>();
        communityLabels = new ArrayList<>();
        // Built-in entry with id "0", checked by default; onEventMainThread puts it first in the
        // label grid, ahead of the server labels.
        communityLabel = new CommunityDetailContainer.CommunityLabel();
        communityLabel.setC_id("0");
        communityLabel.setId("0");
        communityLabel.setLabel_name("全部");
        communityLabel.setIschecked(true);
        userCache = AppPreferences.getInstance();
    }

    /**
     * Binds the label grid to communityLabels; called once, from the first answer, after the
     * labels have been filled.
     */
    private void initData() {
        screeningProjectAdapter = new ScreeningProjectAdapter(this, communityLabels);
        gvScreeningProject.setAdapter(screeningProjectAdapter);
        gvScreeningProject.setOnItemClickListener(this);
    }

    /**
     * Runs once after the first answer, so circleType and the title spans already exist when the
     * scroll listener starts using them.
     */
    private void setupListView() {
        mPlaceHolderView = getLayoutInflater().inflate(R.layout.header_action_bar, pullLv.getRefreshableView(), false);
        headerStickyAnnouncement = getLayoutInflater().inflate(R.layout.header_sticky_announcement, pullLv.getRefreshableView(), false);
        View toplineView = getLayoutInflater().inflate(R.layout.inclu_default_head_line, pullLv.getRefreshableView(), false);
        initHeader();
        // The placeholder is added first, so it is the header whose height getScrollY adds once
        // the list has scrolled past position 0.
        pullLv.getRefreshableView().addHeaderView(mPlaceHolderView);
        pullLv.getRefreshableView().addHeaderView(headerStickyAnnouncement);
        // Decided only here: later answers never add or remove this divider.
        if (diaryModelList.size() > 0 || communityTopModels.size() > 0)
            pullLv.getRefreshableView().addHeaderView(toplineView);
        circleAdapter = new CircleAdapter(this, diaryModelList);
        circleAdapter.setmCircleType(circleType);
        pullLv.getRefreshableView().setAdapter(circleAdapter);
        pullLv.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A state of 0 is SCROLL_STATE_IDLE. The next page is requested only when
                // scrolling stops on the last row, no refresh is in progress and the footer view
                // is not VISIBLE.
                if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1 && ivTitleLoading.getVisibility() != View.VISIBLE) {
                    isRefresh = false;
                    if (vFootView.getVisibility() != View.VISIBLE) {
                        // The page is advanced before the request, and the answer will be appended
                        // because isRefresh was just cleared.
                        page++;
                        if (diaryModelList.size() > 0) {
                            // The loading footer is shown only when rows are already listed.
                            listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.LOADING, "");
                        }
                        communityController.loadCommunityDetail(page, circleId, 20, "" + AppContext.getAppLocation().getIds(), label);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Worked example with mMinHeaderTranslation at -200: a scroll of 50 gives a
                // translation of -50, and any scroll past 200 pins it at -200.
                int scrollY = getScrollY();
                relHeader.setTranslationY(Math.max(-scrollY, mMinHeaderTranslation));
                // Calculate ratio for the sticky bar cover transparency
                float stickyCoverRatio = clamp((mMinHeaderTranslation - relHeader.getTranslationY() * 0.3f) / mMinHeaderTranslation, 0, 1);
                // Calculate ratio for the Actionbar title text color
                float actionBarRatio = clamp(relHeader.getTranslationY() / mMinHeaderTranslation, 0, 1);
                // Change alpha of text
                setAlpha(clamp(stickyCoverRatio * 5 - 4, 0, 1));
                // Change alpha of ActionBar title
                setTitleAlpha(clamp(actionBarRatio * 5 - 4, 0, 1));
            }
        });
    }

    private void initHeader() {
        // The announcement list sits inside a list header, so its click positions index
        // communityTopModels directly.
        lvStickyAnnouncement = (ListViewEx) headerStickyAnnouncement.findViewById(R.id.lv_sticky_announcement);
        stickyAnnouncementAdapter = new StickyAnnouncementAdapter(this, communityTopModels);
        lvStickyAnnouncement.setAdapter(stickyAnnouncementAdapter);
        lvStickyAnnouncement.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(CircleActivity.this, "qz_zd");
                UrlRouter.openCommunityTop(CircleActivity.this, communityTopModels.get(position));
            }
        });
    }

    /**
     * Estimates how far the list has scrolled, assuming every row is as tall as the first visible
     * child and counting the placeholder once it is off screen. Example: first visible position 2,
     * child height 100, top -30 and placeholder height 300 give 30 + 200 + 300 = 530. With no
     * children it returns 0.
     */
    public int getScrollY() {
        int scrollY = 0;
        View firstChild = pullLv.getRefreshableView().getChildAt(0);
        if (firstChild != null) {
            int firstVisiblePosition = pullLv.getRefreshableView().getFirstVisiblePosition();
            int top = firstChild.getTop();
            int headerHeight = 0;
            if (firstVisiblePosition >= 1) {
                headerHeight = mPlaceHolderView.getHeight();
            }
            scrollY = -top + firstVisiblePosition * firstChild.getHeight() + headerHeight;
        }
        return scrollY;
    }

    /**
     * Fills the action bar with a custom view whose back and edit buttons go to onClick;
     * tvDiaryTitle, used by setTitleAlpha, exists only after this runs.
     */
    private void setupActionBar() {
        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.widget_diary_title);
        tvDiaryTitle = (TextView) actionBar.getCustomView().findViewById(R.id.tv_diary_title);
        actionBar.getCustomView().findViewById(R.id.iv_diary_back).setOnClickListener(this);
        actionBar.getCustomView().findViewById(R.id.iv_diary_editer).setOnClickListener(this);
    }

    /**
     * Resolves the theme's actionBarSize to pixels once and caches it, with 0 meaning not yet
     * resolved; onCreate calls it before the layout is set.
     */
    public int getActionBarHeight() {
        if (this.mActionBarHeight != 0)
            return this.mActionBarHeight;

        getTheme().resolveAttribute(android.R.attr.actionBarSize, mTypedValue, true);
        this.mActionBarHeight = TypedValue.complexToDimensionPixelSize(mTypedValue.data, getResources().getDisplayMetrics());
        return this.mActionBarHeight;
    }

    private AdapterView.OnItemClickListener pullOnItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows follow the headers: two, or three when the divider was added at first setup.
            int row = position - pullLv.getRefreshableView().getHeaderViewsCount();
            // The range check ignores taps on header views and on the footer.
            if (row >= 0 && row < diaryModelList.size()) {
                MobclickAgent.onEvent(CircleActivity.this, "qz_xq");
                // Circle type "0" opens the diary book by the row's d_id; any other type opens
                // post detail by the row's id together with the type.
                if (circleType.equals("0"))
                    DiaryBookActivity.startActivity(CircleActivity.this, diaryModelList.get(row).getD_id());
                else
                    PostDetailActivity.startActivity(CircleActivity.this, diaryModelList.get(row).getId(), circleType);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_diary_back:
                finish();
                break;
            case R.id.iv_diary_editer:
                MobclickAgent.onEvent(this, "qz_ft");
                // Posting needs a stored token; without one the login screen opens instead.
                if (!TextUtils.isEmpty(userCache.getToken())) {
                    // Each circle type has its own AppContext switch; a type other than "0", "1"
                    // or "2" does nothing here.
                    if (circleType.equals("0")) {
                        // Diaries take the circle name from spanStrTitle, while the topic (1) and
                        // question (2) branches read it from the action bar title.
                        if (AppContext.upDiary)
                            WriteDiaryActivity.startActivity(this, circleId, spanStrTitle.toString(), "", "", "");
                        else
                            ToastUtils.showToast(this, R.string.wrong_up_diary);
                    } else if (circleType.equals("1")) {
                        if (AppContext.upTopics)
                            PostTopicsActivity.startActivity(this, 1, circleId, tvDiaryTitle.getText().toString());
                        else
                            ToastUtils.showToast(this, R.string.wrong_up_topics);
                    } else if (circleType.equals("2")) {
                        if (AppContext.upQuestion)
                            PostTopicsActivity.startActivity(this, 2, circleId, tvDiaryTitle.getText().toString());
                        else
                            ToastUtils.showToast(this, R.string.wrong_up_question);
                    }
                } else {
                    LoginActivity.startActivity(this);
                    ToastUtils.showToast(this, "登录一下就变美");
                }
                break;
            case R.id.loadingView:
                // A click on the loading view, for example after a no-network answer, reloads from
                // page 0.
                onRefresh();
                break;
        }
    }

    /**
     * Applies the span again with its new alpha and resets both texts so the TextViews redraw;
     * needs the spans created by a refresh answer.
     */
    private void setAlpha(float alpha) {
        alphaForegContent.setAlpha(alpha);
        spanStrContentTitle.setSpan(alphaForegContent, 0, spanStrContentTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStrContent.setSpan(alphaForegContent, 0, spanStrContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBeautyDiaryTitle.setText(spanStrContentTitle);
        tvBeautyDiaryContent.setText(spanStrContent);
    }

    /**
     * Same as setAlpha for the action bar title, which also needs tvDiaryTitle from
     * setupActionBar.
     */
    private void setTitleAlpha(float alpha) {
        alphaForegTitle.setAlpha(alpha);
        spanStrTitle.setSpan(alphaForegTitle, 0, spanStrTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDiaryTitle.setText(spanStrTitle);

    }

    /**
     * Whatever the parameter names say, the second argument acts as the lower bound and the third
     * as the upper: clamp(1.5f, 0, 1) returns 1 and clamp(-0.5f, 0, 1) returns 0.
     */
    public static float clamp(float value, float max, float min) {
        return Math.max(max, Math.min(value, min));
    }

    /**
     * Static, so shared by every instance of this activity: imgWidth, imgHeight and defaultMatrix
     * are set by each refresh answer and restored on release, while currentMatrix and startPoint
     * hold the current drag.
     */
    public static float imgHeight, imgWidth;
    public static Matrix currentMatrix = new Matrix();
    public static Matrix defaultMatrix = new Matrix();
    public static PointF startPoint = new PointF();
    public static Matrix matrix = new Matrix();

    private void setPullOnTouchListener() {
        pullLv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent me) {
                // Returning false below leaves each event to the list, so scrolling and
                // pull-to-refresh keep working during the stretch.
                switch (me.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        currentMatrix.set(mHeaderPicture.getImageView().getImageMatrix()); // 记录ImageView当前的移动位置
                        startPoint.set(me.getX(), me.getY());
                        break;
                    case MotionEvent.ACTION_UP:
                        // On release, the picture, its container and the header return to the
                        // sizes stored by the last refresh answer.
                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams((int) imgWidth, (int) imgHeight);
                        mHeaderPicture.getImageView().setLayoutParams(linearParams);
                        RelativeLayout.LayoutParams rel = new RelativeLayout.LayoutParams(KeyboardUtils.getScreenWidth(CircleActivity.this), (int) imgHeight);
                        mHeaderPicture.setLayoutParams(rel);

                        FrameLayout.LayoutParams relTopParams = new FrameLayout.LayoutParams(KeyboardUtils.getScreenWidth(CircleActivity.this), mHeaderHeight);
                        relHeader.setLayoutParams(relTopParams);
                        matrix.set(defaultMatrix);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dy = me.getY() - startPoint.y;// 得到y轴的移动距离
                        matrix.set(currentMatrix);// 在没有移动之前的位置基础上进行移动
                        // The drag is halved, then scale = (dy + h) / h for the image view's
                        // measured height h. Example: h = 400 and a 200 px drag give dy = 100 and
                        // scale 1.25, so heights become base * 1.25 * 0.65 = 0.8125 of base.
                        dy *= 0.50f;
                        float scale = (float) ((dy + mHeaderPicture.getImageView().getMeasuredHeight()) / mHeaderPicture.getImageView().getMeasuredHeight());
                        // Only downward drags resize; upward moves leave the sizes as they are.
                        if (dy > 0) {
                            LinearLayout.LayoutParams linearParamsDown = new LinearLayout.LayoutParams((int) imgWidth, (int) (imgHeight * scale * 0.65f));
                            mHeaderPicture.getImageView().setLayoutParams(linearParamsDown);
                            RelativeLayout.LayoutParams relDown = new RelativeLayout.LayoutParams(KeyboardUtils.getScreenWidth(CircleActivity.this), (int) (imgHeight * scale * 0.65f));
                            mHeaderPicture.setLayoutParams(relDown);
                            FrameLayout.LayoutParams relTopParams1 = new FrameLayout.LayoutParams(KeyboardUtils.getScreenWidth(CircleActivity.this), (int) (mHeaderHeight * scale * 0.65f));
                            relHeader.setLayoutParams(relTopParams1);
                            matrix.postScale(scale, scale, (mHeaderPicture.getImageView().getMeasuredWidth()) / 2, 0);
                        }
                        break;
                }
                return false;
            }

        });
    }

    @Override
    public void onRefresh() {
        // While visible, the title progress bar also blocks load-more in the scroll listener,
        // until closeOnRefresh hides it.
        ivTitleLoading.setVisibility(View.VISIBLE);
        // The pull animation ends at once; the title progress bar shows the wait instead.
        pullLv.onRefreshComplete();
        isRefresh = true;
        page = 0;
        communityController.loadCommunityDetail(page, circleId, 20, "" + AppContext.getAppLocation().getIds(), label);
    }

    private void closeOnRefresh() {
        loadingView.hide();
        pullLv.onRefreshComplete();
        ivTitleLoading.setVisibility(View.GONE);
    }

    /**
     * Handles every presenter answer on the main thread. State 4 shows the no-data view and turns
     * pulling off. State 3 shows the no-network view. Any other state fills the screen.
     */
    public void onEventMainThread(CommunityDetailContainer eventNotifyObj) {
        pullLv.setPullToRefreshEnabled(true);
        closeOnRefresh();
        loadingView.setStatus(LoadingView.STATUS_HIDE);
        if (eventNotifyObj.getState() == 4) {
            loadingView.setStatus(LoadingView.STATUS_NODATA);
            listViewFooterController.hideFooter(vFootView);
            pullLv.setPullToRefreshEnabled(false);
        } else {
            pullLv.setPullToRefreshEnabled(true);
            loadingView.hide();
            if (eventNotifyObj.getState() == 3)
                loadingView.setStatus(LoadingView.STATUS_NONETWORK);
            else {
                if (isRefresh) {
                    // Only a refresh answer updates the circle type, texts, background and image
                    // matrix and replaces the lists; appended pages leave these as they were.
                    circleType = eventNotifyObj.getType().getType();
                    spanStrTitle = new SpannableString(eventNotifyObj.getType().getC_name());
                    spanStrContentTitle = new SpannableString(eventNotifyObj.getType().getC_name());
                    spanStrContent = new SpannableString(eventNotifyObj.getType().getC_introduction());
                    mHeaderPicture.setResource(ImageUrlBuilder.appendImageSuffix(url + eventNotifyObj.getType().getBackgroud()));
                    // The image matrix is scaled by the ratio of KeyboardUtils.getScreenWidth(this) to the image view's
                    // measured width. That result is stored as defaultMatrix, and imgHeight and
                    // imgWidth become the base sizes that touch handling scales and restores.
                    float imgScale = (float) KeyboardUtils.getScreenWidth(this) / mHeaderPicture.getImageView().getMeasuredWidth();
                    matrix.setScale(imgScale, imgScale, 0, 0);
                    mHeaderPicture.getImageView().setImageMatrix(matrix);
                    defaultMatrix.set(mHeaderPicture.getImageView().getImageMatrix());
                    imgHeight = mHeaderPicture.getImageView().getMeasuredHeight() * imgScale;
                    imgWidth = mHeaderPicture.getImageView().getMeasuredWidth() * imgScale;
                    listViewFooterController.hideFooter(vFootView);
                    if (diaryModelList.size() != 0)
                        diaryModelList.clear();
                    // Top posts are replaced only when the answer carries them; otherwise the
                    // previous ones stay.
                    if (eventNotifyObj.getTop() != null) {
                        communityTopModels.clear();
                        communityTopModels.addAll(eventNotifyObj.getTop());
                    }

                } else {
                    listViewFooterController.hideFooter(vFootView);
                    // An appended page of fewer than 10 items marks the footer COMPLETE.
                    if (eventNotifyObj.getDiary().size() < 10)
                        listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.COMPLETE, "");
                }

                // With nothing new and nothing listed, pulling is turned off and the footer
                // hidden.
                if (eventNotifyObj.getDiary().size() == 0 && diaryModelList.size() == 0) {
                    pullLv.setPullToRefreshEnabled(false);
                    listViewFooterController.hideFooter(vFootView);
                } else {
                    pullLv.setPullToRefreshEnabled(true);
                    // Outside circle "1", a diary is dropped when its id equals the second
                    // comma-separated part of any top post's href: for an href of "p,42", the
                    // diary with id "42" is skipped. Circle "1" takes every diary.
                    if (!circleId.equals("1")) {
                        // Skip diaries that are already shown as sticky top posts
                        for (int k = 0; eventNotifyObj.getDiary().size() > k; k++) {
                            boolean isTop = false;
                            for (int i = 0; communityTopModels.size() > i; i++) {
                                String[] split = communityTopModels.get(i).getHref().split(",");
                                if (eventNotifyObj.getDiary().get(k).getId().equals(split[1]))
                                    isTop = true;
                            }
                            if (!isTop)
                                diaryModelList.add(eventNotifyObj.getDiary().get(k));
                        }
                    } else
                        diaryModelList.addAll(eventNotifyObj.getDiary());
                }
                // Labels are filled only while the list is empty: the built-in entry first, then
                // at most seven server labels. Ten server labels give 1 + 7 = 8 entries; five give
                // 6.
                if (communityLabels.size() == 0) {
                    communityLabels.clear();
                    communityLabels.add(communityLabel);
                    if (eventNotifyObj.getLabel().size() > 6) {
                        for (int i = 0; i < 7; i++) {
                            communityLabels.add(eventNotifyObj.getLabel().get(i));
                        }
                    } else {
                        communityLabels.addAll(eventNotifyObj.getLabel());
                    }
                    vDividingLine.setVisibility(View.VISIBLE);
                    gvScreeningProject.setVisibility(View.VISIBLE);
                }
                // The first answer that gets this far builds the grid, the action bar and then the
                // list, in that order; later answers only notify the adapters.
                if (isFirst) {
                    initData();
                    setupActionBar();
                    setupListView();
                    isFirst = false;
                }
                circleAdapter.notifyDataSetChanged();
                stickyAnnouncementAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Responses are delivered to onEventMainThread only while the activity is registered,
        // from onCreate or onRestart until onStop.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onResume() {
        // circleAdapter exists only after the first answer with data, so it can still be null
        // here.
        super.onResume();
        if (circleAdapter != null)
            circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(this, "qz_bq");
        Boolean ischecked = communityLabels.get(position).getIschecked();
        if (!ischecked) {
            communityLabels.get(position).setIschecked(!ischecked);
            if (!ischecked) {
                for (int i = 0; i < communityLabels.size(); i++) {
                    if (i != position)
                        communityLabels.get(i).setIschecked(false);
                }
                label = communityLabels.get(position).getId();
            } else {
                label = "0";
            }
            pullLv.getRefreshableView().setSelection(0);
            onRefresh();
            screeningProjectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        screeningProjectAdapter = null;
        circleAdapter = null;
    }
}
