/*
 * A popup for the service tips, sized to wrap its content, on a transparent background. Tapping
 * its tip icon saves the tips flag through ChattingPrefs and closes it.
 */
package com.obdenia.mm.im.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obdenia.mm.im.config.ChattingPrefs;

public class ServiceTipsPop extends PopupWindow{

    Context mContext;

    public ServiceTipsPop(Context context){
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView(){
        View contentView = LayoutInflater.from(mContext).inflate(com.alibaba.sdk.android.resources.R2.Layout.dialog_service_tips,null);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
        // Not focusable and not outside-touchable, so it does not take focus and touches outside
        // it do not close it.
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        this.setContentView(contentView);
        this.setAnimationStyle(com.alibaba.sdk.android.resources.R2.Style.DialogBottomAnimation_NEW);
        this.update();
        contentView.findViewById(com.alibaba.sdk.android.resources.R2.Id.iv_chatting_title_tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving the flag here means ServiceChatActivity will not show the popup again.
                ChattingPrefs.getInstance(mContext).setServiceTips(true);
                dismiss();
            }
        });
    }
}
