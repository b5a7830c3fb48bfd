/*
 * Customizes the chat page UI. It asks the chat page to hide its own title view and listens on the
 * default EventBus for a ServiceInfo, whose nickname becomes the title text. On click it marks the
 * service tips as seen, hides the tip icon and opens a help web page. EventBus registration
 * happens in the constructor and is undone only when an event arrives while tvTitle is set.
 */
package com.obdenia.mm.im.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.oblatia.sdk.core.LogUtils;
import com.obdenia.mm.im.config.ChattingPrefs;
import com.obdenia.mm.im.model.ServiceInfo;

import de.greenrobot.event.EventBus;

public class ChattingUICustomSample extends IMChattingPageUI implements View.OnClickListener {

    ImageView ivChattingTips;
    TextView tvTitle;

    private Context mContext;

    public ChattingUICustomSample(Pointcut pointcut) {
        super(pointcut);
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean needHideTitleView(Fragment fragment, com.alibaba.mobileim.conversation.a conversation) {
        // True for every fragment and conversation, so the title view is always hidden.
        return true;
    }

    /**
     * EventBus calls this on the main thread, so setting the TextView is allowed; if tvTitle is
     * null the event is dropped and the object stays registered.
     */
    public void onEventMainThread(ServiceInfo serviceInfo) {
        LogUtils.debug(serviceInfo.getNickname());
        if(tvTitle!=null){
            tvTitle.setText(serviceInfo.getNickname());
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        mContext = v.getContext();
        try{
            if(ivChattingTips!=null){
                ChattingPrefs.getInstance(mContext).setServiceTips(true);
                ivChattingTips.setVisibility(View.GONE);
            }
            // The target class is looked up by name; if it is absent, the exception is only
            // printed and no page opens, although the tips flag was already saved.
            Intent intent = new Intent(mContext,
                    Class.forName("com.obdenia.mm.activity.WebActivity"));
            intent.putExtra("webUrl", "http://help.example/index/helpcontent?id=14");
            intent.putExtra("title", "咨询帮助");//咨询帮助
            intent.putExtra("isUseWebTitle", false);
            intent.putExtra("isUseTitleBar", true);
            mContext.startActivity(intent);
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }
    }
}
