/*
 * Full-screen popup with a bottom panel offering take photo, pick from album and cancel. The
 * caller's single click listener receives both the take and pick buttons and must tell them apart
 * by view id. Cancel, or a touch released above the panel, dismisses the popup itself.
 */
package com.oblatia.framework.biz.ui.photo.other;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.oblatia.framework.ui.AppResources;

/**
 * 底部弹出的选择窗口：拍照、从相册选择、取消。拍照和相册的点击交给使用者(id为takePhotoBtn、pickPhotoBtn)，
 * 取消或点窗口外关闭
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        final View menuView = LayoutInflater.from(context).inflate(AppResources.Layouts.layout_dialog_pic, null);
        menuView.findViewById(AppResources.Ids.takePhotoBtn).setOnClickListener(itemsOnClick);
        menuView.findViewById(AppResources.Ids.pickPhotoBtn).setOnClickListener(itemsOnClick);
        menuView.findViewById(AppResources.Ids.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        menuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The window fills the screen, so a release above the top of pop_layout lands on
                // the dimmed area outside the panel and closes the popup.
                int top = menuView.findViewById(AppResources.Ids.pop_layout).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top) {
                    dismiss();
                }
                // Returning true on ACTION_DOWN is what keeps the rest of the gesture, including
                // ACTION_UP, coming to this listener.
                return true;
            }
        });
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(AppResources.Style.DialogBottomAnimation_NEW);
        // Semi-transparent black fill over the full-screen window dims the page behind the panel.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }
}
