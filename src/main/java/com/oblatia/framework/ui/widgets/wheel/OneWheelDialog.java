/*
 * A bottom dialog with one NumberPicker whose values are indexes into the config's items, shown as
 * the item strings. OK dismisses and then passes the selected index to its listener. Cancel passes
 * the index without dismissing. Either listener may be left unset.
 */
package com.oblatia.framework.ui.widgets.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.oblatia.framework.ui.AppResources;

/**
 * 底部弹出的单滚轮选择对话框。确定时先关闭再回调，取消只回调
 */
public class OneWheelDialog extends Dialog implements View.OnClickListener {
    private NumberPicker wheel;
    private WheelCallBackListener onOKButtonListener;
    private WheelCallBackListener onCancelButtonListener;

    public OneWheelDialog(Activity activity, WheelConfig config) {
        super(activity, AppResources.Style.Theme_dialog);
        setContentView(AppResources.Layouts.dialog_layout_wheel_1);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(AppResources.Style.DialogBottomAnimation_NEW);

        ((TextView) findViewById(AppResources.Ids.dialog_title)).setText(config.getTitle());
        wheel = (NumberPicker) findViewById(AppResources.Ids.pop_wv);
        wheel.setMinValue(0);
        // Values run from 0 to items.length - 1. An empty items array gives a maximum of -1, which
        // NumberPicker rejects with an exception, so items must be set and non-empty.
        wheel.setMaxValue(config.getItems().length - 1);
        // The range is set first, so three items map to values 0, 1 and 2, with their strings
        // shown in place of the numbers.
        wheel.setDisplayedValues(config.getItems());
        wheel.setWrapSelectorWheel(config.isCyclic());
        wheel.setValue(config.getSelectedIndex());
        findViewById(AppResources.Ids.dialog_btnOk).setOnClickListener(this);
        findViewById(AppResources.Ids.dialog_btnCancel).setOnClickListener(this);
    }

    /**
     * @return 滚轮，getValue()为选中项下标
     */
    public NumberPicker getWheel() {
        return wheel;
    }

    public void setOnOKButtonListener(WheelCallBackListener listener) {
        this.onOKButtonListener = listener;
    }

    public void setOnCancelButtonListener(WheelCallBackListener listener) {
        this.onCancelButtonListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.Ids.dialog_btnOk) {
            dismiss();
            if (onOKButtonListener != null) {
                // The index arrives as the single element of the varargs array.
                onOKButtonListener.onClick(wheel.getValue());
            }
        } else if (onCancelButtonListener != null) {
            onCancelButtonListener.onClick(wheel.getValue());
        }
    }
}
