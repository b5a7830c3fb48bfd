/*
 * Drives the main screen's bottom tabs. The RadioButton at child index i maps to the fragment at
 * the same index, and checking it shows that fragment in the container while hiding the rest.
 * Fragments are added on first visit and afterwards only shown or hidden, so their state is kept.
 * currentTab is the tab on screen and previousTab the last one switched to. The personal tab needs
 * a saved token; without one, the previous button is re-checked and the login screen opens.
 */
package com.obdenia.mm.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.oblatia.sdk.core.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.activity.LoginActivity;
import com.obdenia.mm.tools.AppPreferences;

import java.util.List;

/**
 * 用于主Activity底部tab页，fragment切换，并且按状态 保留数据
 *
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {
    private List<Fragment> fragments; // 一个tab页面对应一个Fragment
    private RadioGroup rgs; // 用于切换tab
    private FragmentActivity fragmentActivity; // Fragment所属的Activity
    private int fragmentContentId; // Activity中所要被替换的区域的id

    private int currentTab; // 当前Tab页面索引
    AppPreferences userCache ;
    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener; // 用于让调用者在切换tab时候增加新的功能

    public FragmentTabAdapter(FragmentActivity fragmentActivity,
                              List<Fragment> fragments, int fragmentContentId,
                              RadioGroup rgs, int current_select_index) {
        this.fragments = fragments;
        this.rgs = rgs;
        this.fragmentActivity = fragmentActivity;
        this.fragmentContentId = fragmentContentId;

        userCache = AppPreferences.getInstance();

        // 显示初始选中的页面
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.add(fragmentContentId, fragments.get(current_select_index));
        ft.commit();
        ((RadioButton) rgs.getChildAt(current_select_index)).setChecked(true);

        rgs.setOnCheckedChangeListener(this);
        currentTab = current_select_index;
        previousTab = current_select_index;
    }
    private int previousTab;
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked id back to a child index. The buttons must be the group's direct
        // children, in the same order as the fragment list.
        for (int i = 0; i < rgs.getChildCount(); i++) {
            if (rgs.getChildAt(i).getId() == checkedId) {
                LogUtils.debug("---" + i);
                if (onRgsExtraCheckedChangedListener != null) {
                    onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(
                            group, checkedId, i);
                }
                if (i == 0) {
                    // Each of the first four indexes sends its own analytics event before the
                    // login check, so an event is sent even when the personal tab is refused.
                    MobclickAgent.onEvent(fragmentActivity, "mm");
                }else if(i == 1){
                    MobclickAgent.onEvent(fragmentActivity, "sq");
                }else if(i == 2){
                    MobclickAgent.onEvent(fragmentActivity, "mall");
                }else if (i == 3) {
                    MobclickAgent.onEvent(fragmentActivity, "mine");
                }

                // Re-checking the previous button fires this listener again for that index, which
                // sends that tab's event and runs switchTab to it.
                if(i == TAB_PERSONAL && TextUtils.isEmpty(userCache.getToken()) ){
                    ((RadioButton) rgs.getChildAt(previousTab)).setChecked(true);
                    //登录
                    Intent intent = new Intent(fragmentActivity, LoginActivity.class);
                    // Tells the login screen which screen started it.
                    intent.putExtra("className", "MainActivity");
                    fragmentActivity.startActivity(intent);

                }else{
                    switchTab(null, i);
                }

            }
        }
    }


    /**
     * Index of the tab that needs a login token; it matches the index that sends the "mine" event.
     */
    static final int TAB_PERSONAL = 3;

    /**
     * 切换tab
     *
     * @param position
     *            从0开始
     */
    public void switchTab(FragmentTransaction ft, int position) {
        previousTab = position;
        Fragment fragment = fragments.get(position);
        ft = obtainFragmentTransaction(position);
        // Read before showTab updates currentTab, so this is still the outgoing tab's fragment.
        // onPause and onResume are called directly on the fragment objects.
        Fragment prefFragment=getCurrentFragment();
        prefFragment.onPause(); // 暂停当前tab

        if (fragments.get(position).isAdded()) {
            LogUtils.debug("-isAdded--"+position);
            fragment.onResume(); // 启动目标tab的onResume()
        } else {
            LogUtils.debug("-Added--"+position);
            ft.add(fragmentContentId, fragment);
        }
        // showTab commits its own show and hide transactions before this add transaction is
        // committed.
        showTab(position);
        ft.commit();
    }

    /**
     * 切换tab
     */
    public void showTab(int idx) {
        // Each fragment gets its own transaction, committed separately: the chosen index is shown
        // and every other one hidden.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = obtainFragmentTransaction(idx);
            if (idx == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commit();
        }
        currentTab = idx; // 更新目标tab为当前tab
    }

    /**
     * 获取一个FragmentTransaction
     */
    private FragmentTransaction obtainFragmentTransaction(int position) {
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager()
                .beginTransaction();
        return ft;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentTab);
    }

    public OnRgsExtraCheckedChangedListener getOnRgsExtraCheckedChangedListener() {
        return onRgsExtraCheckedChangedListener;
    }

    public void setOnRgsExtraCheckedChangedListener(
            OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
        this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
    }

    /**
     * 切换tab时增加的监听
     *
     */
    public interface OnRgsExtraCheckedChangedListener {
        public void OnRgsExtraCheckedChanged(RadioGroup radioGroup,
                                             int checkedId, int index);
    }
}
