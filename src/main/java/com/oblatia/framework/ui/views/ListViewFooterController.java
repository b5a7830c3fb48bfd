/*
 * Process-wide helper for a list's load-more footer. It inflates the footer, hides it, and shows
 * it either loading, with a progress indicator, or complete, without one. It holds no per-footer
 * state, so one instance serves every list and callers pass the footer view to each call.
 */
package com.oblatia.framework.ui.views;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.ui.AppResources;

/**
 * 列表底部“加载更多”的创建与状态切换
 */
public class ListViewFooterController {

    /**
     * 底部状态：加载中、已全部加载
     */
    public enum ListViewFooterState {
        LOADING, COMPLETE
    }

    private static ListViewFooterController instance;

    /**
     * The instance is created lazily on the first call, without locking.
     */
    public static ListViewFooterController getInstance() {
        if (instance == null) {
            instance = new ListViewFooterController();
        }
        return instance;
    }

    /**
     * 创建底部view，加到ListView后一般先hideFooter
     */
    public View createFooterView(LayoutInflater inflater) {
        // The footer is inflated with no parent, so root layout params from the XML are not
        // applied at this point.
        return inflater.inflate(AppResources.Layouts.listfooter_more, null);
    }

    public void hideFooter(View footerView) {
        footerView.setVisibility(View.GONE);
    }

    /**
     * 显示底部并设置状态
     *
     * @param text 显示的文字，为空时用默认文字
     */
    public void setFooterState(View footerView, ListViewFooterState state, String text) {
        // Each state call makes the footer visible again, undoing hideFooter.
        footerView.setVisibility(View.VISIBLE);
        View progress = footerView.findViewById(AppResources.Ids.pbLoadProgress);
        TextView tvText = (TextView) footerView.findViewById(AppResources.Ids.load_more);
        if (state == ListViewFooterState.LOADING) {
            progress.setVisibility(View.VISIBLE);
            // Null or empty text falls back to the default string resource for the state.
            if (TextUtils.isEmpty(text)) {
                tvText.setText(AppResources.Strings.loading_more);
            } else {
                tvText.setText(text);
            }
        } else {
            progress.setVisibility(View.GONE);
            if (TextUtils.isEmpty(text)) {
                tvText.setText(AppResources.Strings.loading_complete);
            } else {
                tvText.setText(text);
            }
        }
    }
}
