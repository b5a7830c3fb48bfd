/*
 * Base fragment that inflates the shared base layout, places the subclass's getLayout() in its
 * content area, and hands the finished root to initView before returning it.
 */
package com.oblatia.framework.ui.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblatia.framework.ui.AppResources;

/**
 * Fragment基类：getLayout()的布局放在通用标题栏下面，创建后调用initView
 */
public abstract class LinganFragment extends Fragment {
    /**
     * 通用标题栏，initView时可用
     */
    protected TitleBarCommon titleBarCommon;

    /**
     * @return 页面布局id
     */
    protected abstract int getLayout();

    /**
     * 初始化页面
     *
     * @param view 页面根布局
     */
    protected abstract void initView(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        View root = inflater.inflate(AppResources.Layouts.base_layout, container, false);
        titleBarCommon = (TitleBarCommon) root.findViewById(AppResources.Ids.head_common_layout);
        inflater.inflate(getLayout(), (ViewGroup) root.findViewById(AppResources.Ids.base_layout), true);
        // initView runs after the page layout is attached, so it can find page views and
        // titleBarCommon from the root.
        initView(root);
        return root;
    }
}
