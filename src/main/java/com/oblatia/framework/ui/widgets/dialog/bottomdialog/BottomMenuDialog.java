/*
 * Shows a list of menu texts plus a cancel button in a full-width dialog pinned to the bottom of
 * the screen. The constructor builds one centered TextView row for each list element, in list
 * order, so the views exist before show and setTitle can be called at any time. Tapping a row
 * dismisses the dialog and then reports the row's index to each listener that is set. Cancel only
 * dismisses. An empty list gives a dialog with just the cancel button.
 */
package com.oblatia.framework.ui.widgets.dialog.bottomdialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.ui.AppResources;

import java.util.List;

/**
 * 底部弹出的菜单对话框。菜单项可以是BottomMenuModel或MenuItem，按顺序显示，点击后关闭并回调所选下标
 */
public class BottomMenuDialog extends Dialog {

    public interface OnMenuSelectListener {
        /**
         * @param which 所选菜单下标
         * @param text  所选菜单文字
         */
        void OnSelect(int which, String text);
    }

    public interface OnSelectListener {
        /**
         * @param which 所选菜单下标
         * @param count 菜单项个数
         */
        void OnSelect(int which, int count);
    }

    private TextView tvTitle;
    private OnMenuSelectListener onMenuSelectListener;
    private OnSelectListener onSelectListener;

    public BottomMenuDialog(Activity activity, List<?> menus) {
        super(activity, AppResources.Style.Theme_dialog);
        // Content is set in the constructor rather than in onCreate, so findViewById below and
        // setTitle work before the dialog is shown.
        setContentView(AppResources.Layouts.layout_bottom_menu_dialog);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(AppResources.Style.DialogBottomAnimation_NEW);

        tvTitle = (TextView) findViewById(AppResources.Ids.dialog_title);
        // The title row stays hidden until setTitle is called.
        tvTitle.setVisibility(View.GONE);
        LinearLayout container = (LinearLayout) findViewById(AppResources.Ids.linearContainer);
        final int count = menus.size();
        for (int i = 0; i < count; i++) {
            // The click listener captures final per-row copies of the index and text. For the
            // third of five rows, OnMenuSelectListener gets (2, that row's text) and
            // OnSelectListener gets (2, 5).
            final int which = i;
            final String text = getMenuText(menus.get(i));
            TextView tvMenu = new TextView(activity);
            tvMenu.setText(text);
            tvMenu.setGravity(Gravity.CENTER);
            tvMenu.setTextColor(activity.getResources().getColor(AppResources.Colors.mm_black));
            int padding = activity.getResources().getDimensionPixelSize(AppResources.Dimens.dp_value_15);
            tvMenu.setPadding(0, padding, 0, padding);
            tvMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss runs before the callbacks, and one tap can fire both listeners.
                    dismiss();
                    if (onMenuSelectListener != null) {
                        onMenuSelectListener.OnSelect(which, text);
                    }
                    if (onSelectListener != null) {
                        onSelectListener.OnSelect(which, count);
                    }
                }
            });
            container.addView(tvMenu, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        findViewById(AppResources.Ids.dialog_btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Any element that is not a MenuItem is cast to BottomMenuModel, so any other element type
     * throws ClassCastException.
     */
    private static String getMenuText(Object menu) {
        if (menu instanceof MenuItem) {
            return ((MenuItem) menu).text;
        }
        return ((BottomMenuModel) menu).title;
    }

    /**
     * Setting a title also makes the title row visible, and no call here hides it again.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void setOnMenuSelectListener(OnMenuSelectListener listener) {
        this.onMenuSelectListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }
}
