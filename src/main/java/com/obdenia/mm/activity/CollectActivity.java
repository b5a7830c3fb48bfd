/*
 * Shows the user's saved items on four tabs: projects, topics, diaries and tips. Each tab is a
 * list fragment shown in a view pager driven by a tab indicator. isSwitching holds the index of
 * the current tab, and the edit button, delete button and select-all box forward their actions
 * only to that tab's fragment. isOptions tracks edit mode, which slides a delete bar in from the
 * bottom and hides the back arrow. Changing tab leaves edit mode, resets every fragment's edit
 * state and records an analytics event for the tab.
 */
package com.obdenia.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.ui.views.CustomViewPager;
import com.oblatia.framework.ui.views.LinganActivity;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;
import com.obdenia.mm.R;
import com.obdenia.mm.adapter.TabPageIndicatorAdapter;
import com.obdenia.mm.frg.DiaryCollectLvFrg;
import com.obdenia.mm.frg.ProjectCollectLvFrg;
import com.obdenia.mm.frg.TipsCollectLvFrg;
import com.obdenia.mm.frg.TopicsCollectLvFrg;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 *
 */
public class CollectActivity extends LinganActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Tab titles, in the same order as the fragments added in initView and as the isSwitching
     * values 0 to 3.
     */
    private static final String[] TITLES = new String[]{"项目", "话题", "日记", "贴士"};
    CustomViewPager pager;
    TabPageIndicator titleIndicator;
    ProjectCollectLvFrg projectCollectLvFrg;
    TopicsCollectLvFrg topicsCollectLvFrg;
    DiaryCollectLvFrg diaryCollectLvFrg;
    TipsCollectLvFrg tipsCollectLvFrg;

    ImageView ivCollectContainerBack;
    /**
     * 是否处于编辑状态
     */
    boolean isOptions = false;
    /**
     * 揭栏动画向上
     */
    TranslateAnimation mShowAction;
    /**
     * Slides the delete bar from its own place down by its full height. mShowAction does the
     * reverse, from one height below back up to its place.
     */
    TranslateAnimation mHiddenAction;
    /**
     * 编辑按钮
     */
    TextView tvCollectContainerEdit;
    /**
     * 全选
     */
    CheckBox chkAll;
    /**
     * 删除
     */
    RelativeLayout relDelete;
    /**
     * 默认的项目页面
     */
    int isSwitching = 0;

    /**
     * Starts this screen from any Context. It adds no Intent extras.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CollectActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        // Applies the tab indicator's style theme for this screen.
        setTheme(R.style.StyleIndicatorsLine);
        titleBarCommon.setVisibility(View.GONE);
        initView();
    }

    private void initView() {
        // 显示动画移动高度自己
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        mShowAction.setDuration(500);
        // 隐藏动画
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        mHiddenAction.setDuration(500);
        relDelete = (RelativeLayout) this.findViewById(R.id.rel_delete);
        chkAll = (CheckBox) this.findViewById(R.id.chk_all);
        chkAll.setOnCheckedChangeListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        ivCollectContainerBack = (ImageView) this.findViewById(R.id.iv_collect_container_back);
        ivCollectContainerBack.setOnClickListener(this);
        tvCollectContainerEdit = (TextView) this.findViewById(R.id.tv_collect_container_edit);
        tvCollectContainerEdit.setOnClickListener(this);
        pager = (CustomViewPager) this.findViewById(R.id.vp_collect);
        pager.setOnTouchListener(this);
        // Passes false to the custom pager's touch switch. onTouch below also returns false, so
        // this listener consumes no touch event.
        pager.setTouchEnable(false);
        // The list order fixes each fragment's page index, which must match TITLES and the
        // isSwitching cases.
        List<Fragment> fragments = new ArrayList<Fragment>();
        projectCollectLvFrg = new ProjectCollectLvFrg();
        topicsCollectLvFrg = new TopicsCollectLvFrg();
        diaryCollectLvFrg = new DiaryCollectLvFrg();
        tipsCollectLvFrg = new TipsCollectLvFrg();
        fragments.add(projectCollectLvFrg);
        fragments.add(topicsCollectLvFrg);
        fragments.add(diaryCollectLvFrg);
        fragments.add(tipsCollectLvFrg);
        TabPageIndicatorAdapter adapter = new TabPageIndicatorAdapter(this.getSupportFragmentManager(), TITLES,
                fragments);
        pager.setAdapter(adapter);
        // With four pages, a limit of 3 keeps every fragment alive, so the fragment fields stay
        // attached while other tabs are shown.
        pager.setOffscreenPageLimit(3);
        titleIndicator = (TabPageIndicator) findViewById(R.id.indicator_collect);
        titleIndicator.setOnPageChangeListener(this);
        // The indicator takes over as the pager's page listener, so onPageSelected here gets page
        // changes through the indicator.
        titleIndicator.setViewPager(pager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_collect_container_edit:
                // 更改文字
                MobclickAgent.onEvent(this,"sc_bj");
                // Leaving edit mode: the bar animates out, the back arrow returns, and isOptions
                // becomes false.
                if (isOptions) {
                    tvCollectContainerEdit.setText("编辑");
                    // Called before isOptions is flipped, so the fragment gets the old value:
                    // false when entering edit mode, true when leaving it.
                    ClickOnEdit();
                    relDelete.startAnimation(mHiddenAction);
                    relDelete.setVisibility(View.GONE);
                    isOptions = false;
                    ivCollectContainerBack.setVisibility(View.VISIBLE);
                } else {
                    tvCollectContainerEdit.setText("取消");
                    ClickOnEdit();
                    relDelete.startAnimation(mShowAction);
                    relDelete.setVisibility(View.VISIBLE);
                    isOptions = true;
                    ivCollectContainerBack.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.iv_collect_container_back:
                finish();
                break;
            case R.id.btn_delete:
                // Deletion goes only to the fragment of the tab that is showing; the others keep
                // their data.
                switch (isSwitching) {
                    case 0:
                        if (projectCollectLvFrg != null) {
                            projectCollectLvFrg.deleteData();
                        }
                        break;
                    case 1:
                        if (topicsCollectLvFrg != null) {
                            topicsCollectLvFrg.deleteData();
                        }
                        break;
                    case 2:
                        if (diaryCollectLvFrg != null) {
                            diaryCollectLvFrg.deleteData();
                        }
                        break;
                    case 3:
                        if (tipsCollectLvFrg != null) {
                            tipsCollectLvFrg.deleteData();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 点击编辑状态
     */
    private void ClickOnEdit() {
        // Uses the same index order as the fragment list. Any isSwitching value outside 0 to 3
        // does nothing.
        switch (isSwitching) {
            case 0:
                if (projectCollectLvFrg != null) {
                    projectCollectLvFrg.isVisibility(isOptions);
                }
                break;
            case 1:
                if (topicsCollectLvFrg != null) {
                    topicsCollectLvFrg.isVisibility(isOptions);
                }
                break;
            case 2:
                if (diaryCollectLvFrg != null) {
                    diaryCollectLvFrg.isVisibility(isOptions);
                }
                break;
            case 3:
                if (tipsCollectLvFrg != null) {
                    tipsCollectLvFrg.isVisibility(isOptions);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Select-all checks or clears only the current tab's items, not those on other tabs.
        switch (isSwitching) {
            case 0:
                if (projectCollectLvFrg != null) {
                    projectCollectLvFrg.isAllCheck(isChecked);
                }
                break;
            case 1:
                if (topicsCollectLvFrg != null) {
                    topicsCollectLvFrg.isAllCheck(isChecked);
                }
                break;
            case 2:
                if (diaryCollectLvFrg != null) {
                    diaryCollectLvFrg.isAllCheck(isChecked);
                }
                break;
            case 3:
                if (tipsCollectLvFrg != null) {
                    tipsCollectLvFrg.isAllCheck(isChecked);
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the pager keep handling the touch.
        return false;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Each tab index sends its own analytics event id, so page views are counted per tab.
        if (position == 0) {
            MobclickAgent.onEvent(this, "sc_xm");
        } else if (position == 1) {
            MobclickAgent.onEvent(this, "sc_ht");
        } else if (position == 2) {
            MobclickAgent.onEvent(this, "sc_rj");
        } else if (position == 3) {
            MobclickAgent.onEvent(this, "sc_ts");
        }
        // Set before any edit action on the new page, so the next edit, delete or select-all
        // reaches its fragment.
        isSwitching = position;
        tvCollectContainerEdit.setText("编辑");
        //当先前显示取消编辑显示的位置的时候，清除位置
        if (isOptions) {
            // Plays the hide animation only if the bar was showing. Setting it GONE below runs
            // either way.
            relDelete.startAnimation(mHiddenAction);
        }
        relDelete.setVisibility(View.GONE);
        // Resets every fragment, not just the current one, because the previous tab may still be
        // in edit mode.
        shutDown();
        isOptions = false;
        ivCollectContainerBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * 编辑状态
     */
    private void shutDown() {
        // Passes true, the same value ClickOnEdit passes when leaving edit mode, to all four
        // fragments that exist.
        if (projectCollectLvFrg != null) {
            projectCollectLvFrg.isVisibility(true);
        }
        if (topicsCollectLvFrg != null) {
            topicsCollectLvFrg.isVisibility(true);
        }
        if (diaryCollectLvFrg != null) {
            diaryCollectLvFrg.isVisibility(true);
        }
        if (tipsCollectLvFrg != null) {
            tipsCollectLvFrg.isVisibility(true);
        }
    }
}
