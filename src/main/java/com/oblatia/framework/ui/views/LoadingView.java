/*
 * Status panel with an icon above a line of text, built in code and hidden at first. setStatus
 * records the status and then either hides the view or fills the icon and text through
 * showContent. showContent prefers per-status text stored by setContent and a custom no-data icon
 * from setContentNew, falling back to built-in resources. The loading state spins the icon, and
 * every status change first clears that animation. Callers read getStatus to decide what a click
 * should do.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.ui.AppResources;

/**
 * 加载状态页：加载中、无数据、无网络。点击事件由使用者设置，根据getStatus()决定是否重新加载
 */
public class LoadingView extends LinearLayout {
    /** 隐藏 */
    public static final int STATUS_HIDE = 0;
    /** 加载中 */
    public static final int STATUS_LOADING = 111101;
    /** 无数据 */
    public static final int STATUS_NODATA = 20200001;
    /** 无网络或加载失败 */
    public static final int STATUS_NONETWORK = 30300001;

    /**
     * Starts as STATUS_HIDE, matching the GONE visibility set in the constructor.
     */
    private int mStatus = STATUS_HIDE;
    private ImageView ivIcon;
    private TextView tvContent;
    /** 使用者为某个状态设置的文字 */
    private SparseArray<String> contents = new SparseArray<String>();
    /** 使用者设置的无数据图标，0为默认 */
    private int noDataIconRes;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(AppResources.Colors.mm_white);
        ivIcon = new ImageView(context);
        addView(ivIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvContent = new TextView(context);
        tvContent.setGravity(Gravity.CENTER);
        // Top padding separates the text from the icon above it.
        tvContent.setPadding(0, getResources().getDimensionPixelSize(AppResources.Dimens.dp_value_10), 0, 0);
        addView(tvContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setVisibility(View.GONE);
    }

    /**
     * 设置状态：STATUS_LOADING、STATUS_NODATA、STATUS_NONETWORK显示对应内容，STATUS_HIDE隐藏
     */
    public void setStatus(int status) {
        mStatus = status;
        // Clears any running loading spin before switching to any other state, including hide.
        ivIcon.clearAnimation();
        if (status == STATUS_HIDE) {
            setVisibility(View.GONE);
            return;
        }
        showContent();
        setVisibility(View.VISIBLE);
    }

    public int getStatus() {
        return mStatus;
    }

    public void hide() {
        setStatus(STATUS_HIDE);
    }

    /**
     * 设置某状态显示的文字，并切换到该状态
     */
    public void setContent(int status, String content) {
        contents.put(status, content);
        setStatus(status);
    }

    /**
     * 设置无数据时的图标和文字，不改变显示与否
     */
    public void setContentNew(int iconRes, int stringRes) {
        noDataIconRes = iconRes;
        contents.put(STATUS_NODATA, getResources().getString(stringRes));
        // The status becomes STATUS_NODATA even if the view stays hidden, so getStatus then
        // reports no data.
        mStatus = STATUS_NODATA;
        ivIcon.clearAnimation();
        showContent();
    }

    private void showContent() {
        // This is null when no text was set for the status, which selects the default string
        // below.
        String content = contents.get(mStatus);
        switch (mStatus) {
            case STATUS_LOADING:
                ivIcon.setImageResource(AppResources.Drawables.apk_loading);
                ivIcon.startAnimation(AnimationUtils.loadAnimation(getContext(), AppResources.Animations.round_loading));
                tvContent.setText(content != null ? content : getResources().getString(AppResources.Strings.loading));
                break;
            case STATUS_NONETWORK:
                ivIcon.setImageResource(AppResources.Drawables.apk_remind_noimage);
                tvContent.setText(content != null ? content : getResources().getString(AppResources.Strings.no_internet_for_loading));
                break;
            // Any status other than loading or no-network, including codes not defined here, shows
            // the no-data content.
            default:
                // A noDataIconRes of 0 means no custom icon was set.
                ivIcon.setImageResource(noDataIconRes != 0 ? noDataIconRes : AppResources.Drawables.apk_remind_noimage);
                tvContent.setText(content != null ? content : getResources().getString(AppResources.Strings.no_record));
                break;
        }
    }
}
