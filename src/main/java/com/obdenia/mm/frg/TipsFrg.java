/*
 * Shows tip categories as pages of a ViewPager under a tab indicator, with a fixed first tab
 * always placed before the categories loaded by TipsController. initView sets the theme and title
 * bar, binds the pager and indicator to an empty TITLE list, and calls loadTips. setViewDatas
 * rebuilds TITLE on the UI thread and tells both the adapter and the indicator, while
 * setNotNetView switches the loading view to its no-network state. Tapping the loading view
 * retries the load, and the title bar's left button finishes the activity.
 */
package com.obdenia.mm.frg;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.oblatia.framework.ui.views.LinganFragment;
import com.oblatia.framework.ui.views.LoadingView;
import com.viewpagerindicator.TabPageIndicator;
import com.obdenia.mm.IView.IViewDatas;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.TipsController;
import com.obdenia.mm.adapter.TipsPageIndicatorAdapter;
import com.obdenia.mm.model.TipsTypeMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 美容tips二级列表
 */
public class TipsFrg extends LinganFragment implements View.OnClickListener, IViewDatas<List<TipsTypeMode>> {


    ViewPager pager;
    TipsPageIndicatorAdapter tabPageIndicatorAdapter;
    /**
     * Tab list shared with the pager adapter. It is rebuilt in place on each result and passed
     * back through notifyDataSetChanged.
     */
    List<TipsTypeMode> TITLE;
    TabPageIndicator titleIndicator;
    LoadingView loadingView;
    TipsController tipsController;

    public TipsFrg() {
    }


    @Override
    protected int getLayout() {
        return R.layout.frg_tips;
    }

    @Override
    protected void initView(View view) {
        //设置page标题
        getActivity().setTheme(R.style.StyledIndicators);
        titleBarCommon.setTitle(R.string.tieshi);
        titleBarCommon.setLeftButtonListener(this);
        pager = (ViewPager) view.findViewById(R.id.vp_tips);
        // Starts at 1 while there are no tabs yet. setViewDatas later raises it to the number of
        // tabs.
        pager.setOffscreenPageLimit(1);
        TITLE = new ArrayList<TipsTypeMode>();
        tabPageIndicatorAdapter = new TipsPageIndicatorAdapter(getChildFragmentManager(), TITLE);
        pager.setAdapter(tabPageIndicatorAdapter);
        titleIndicator = (TabPageIndicator) view.findViewById(R.id.indicator_tips);
        loadingView = (LoadingView) view.findViewById(R.id.loading_activity_common);
        loadingView.setStatus(LoadingView.STATUS_LOADING);
        loadingView.setOnClickListener(this);
        // The indicator is bound only after the pager has its adapter, because
        // TabPageIndicator.setViewPager rejects a pager that has no adapter.
        titleIndicator.setViewPager(pager);
        tipsController = new TipsController(this);
        // The loading view stays in its LOADING state until setViewDatas or setNotNetView answers.
        tipsController.loadTips();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void setViewDatas(final List<TipsTypeMode> items) {
        // Results can arrive after the fragment is detached; with no activity there is nothing to
        // update, so the method returns.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing first keeps a repeated result from adding tabs twice. The fixed tab is
                // added before the loaded items, so it always sits at index 0.
                TITLE.clear();
                TITLE.add(setRecommendModel());
                TITLE.addAll(items);
                tabPageIndicatorAdapter.notifyDataSetChanged(TITLE);
                titleIndicator.notifyDataSetChanged();
                // Keeps every page alive once created. For example, 5 loaded categories plus the
                // fixed tab gives a limit of 6.
                pager.setOffscreenPageLimit(TITLE.size());
                loadingView.setStatus(LoadingView.STATUS_HIDE);
            }
        });
    }

    @Override
    public void setNotNetView() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView.setStatus(LoadingView.STATUS_NONETWORK);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.loading_activity_common: {
                // Taps are ignored while a load is already running, so repeated taps cannot start
                // parallel loads.
                if (loadingView.getStatus() != LoadingView.STATUS_LOADING) {
                    loadingView.setStatus(LoadingView.STATUS_LOADING);
                    tipsController.loadTips();
                }
            }
            break;
            case R.id.baselayout_iv_left: {
                getActivity().finish();
            }
            break;

        }

    }

    // 设置推荐标题项
    private TipsTypeMode setRecommendModel() {
        // The fixed tab is a locally built entry with id 0 and a constant name; it is not part of
        // the loaded data.
        TipsTypeMode tipsModel = new TipsTypeMode();
        tipsModel.setId(0);
        tipsModel.setT_name("推荐");
        return tipsModel;
    }
}
