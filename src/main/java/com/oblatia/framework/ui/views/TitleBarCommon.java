/*
 * Title bar view that inflates its own header layout into itself and offers setters for the back
 * button, title, right image button and right text button. The right image and text keep whatever
 * visibility the layout gives them until setRightButtonRes or either setRightTextViewString
 * overload shows them. LinganActivity and LinganFragment find this bar by id in the base layout.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.ui.AppResources;

/**
 * 通用标题栏：左边返回按钮、标题、右边图片按钮或文字按钮
 */
public class TitleBarCommon extends FrameLayout {
    private ImageView ivLeft;
    private TextView tvTitle;
    private ImageView ivRight;
    private TextView tvRight;

    public TitleBarCommon(Context context) {
        this(context, null);
    }

    public TitleBarCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the header's views sit directly under this FrameLayout and the
        // lookups below find them.
        LayoutInflater.from(context).inflate(AppResources.Layouts.layout_base_header_common, this, true);
        ivLeft = (ImageView) findViewById(AppResources.Ids.baselayout_iv_left);
        tvTitle = (TextView) findViewById(AppResources.Ids.baselayout_tv_title);
        ivRight = (ImageView) findViewById(AppResources.Ids.baselayout_iv_right);
        tvRight = (TextView) findViewById(AppResources.Ids.baselayout_tv_right_yunqi);
    }

    /**
     * This overload takes a string resource id, not literal text.
     */
    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    /**
     * 左边按钮点击事件，点击的view id为baselayout_iv_left
     */
    public void setLeftButtonListener(OnClickListener listener) {
        // LinganActivity.initTitleBar sets this listener to finish the page; calling this again
        // replaces it.
        ivLeft.setOnClickListener(listener);
    }

    /**
     * 隐藏返回按钮
     */
    public void hideBack() {
        // GONE also frees the button's space in the layout; no method here shows it again.
        ivLeft.setVisibility(View.GONE);
    }

    /**
     * 设置右边图片按钮并显示
     */
    public void setRightButtonRes(int resId) {
        ivRight.setImageResource(resId);
        ivRight.setVisibility(View.VISIBLE);
    }

    /**
     * 右边图片按钮点击事件，点击的view id为baselayout_iv_right
     */
    public void setRightButtonListener(OnClickListener listener) {
        ivRight.setOnClickListener(listener);
    }

    /**
     * Exposes the right image view for changes these setters do not cover, such as hiding it
     * again.
     */
    public View getRightButtonView() {
        return ivRight;
    }

    /**
     * 设置右边文字并显示
     */
    public void setRightTextViewString(int resId) {
        // This overload takes a string resource id, not literal text.
        tvRight.setText(resId);
        tvRight.setVisibility(View.VISIBLE);
    }

    public void setRightTextViewString(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
    }

    /**
     * Takes a color value, not a color resource id.
     */
    public void setRightTextViewColor(int color) {
        tvRight.setTextColor(color);
    }

    /**
     * 右边文字点击事件，点击的view id为baselayout_tv_right_yunqi
     */
    public void setRightTextViewListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    /**
     * Exposes the right text view for changes these setters do not cover, such as hiding it again.
     */
    public TextView getRightTextView() {
        return tvRight;
    }
}
