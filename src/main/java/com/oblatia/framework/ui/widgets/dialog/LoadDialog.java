/*
 * A modal loading dialog that shows a message beside a spinning image. The constructor only stores
 * the text, and onCreate, which runs on first show, builds the view and starts the animation.
 */
package com.oblatia.framework.ui.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.oblatia.framework.ui.AppResources;

/**
 * 加载中对话框：转圈图标加提示文字
 */
public class LoadDialog extends Dialog {
    private String message;

    public LoadDialog(Activity activity, String message) {
        super(activity, AppResources.Style.Theme_dialog);
        this.message = message;
        // Touches outside the dialog are ignored, but the back key can still cancel it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layouts.dialog_loading);
        ((TextView) findViewById(AppResources.Ids.message)).setText(message);
        findViewById(AppResources.Ids.iv_loading_image).startAnimation(
                AnimationUtils.loadAnimation(getContext(), AppResources.Animations.round_loading));
    }
}
