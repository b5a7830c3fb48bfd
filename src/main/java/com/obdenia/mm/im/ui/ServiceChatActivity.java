/*
 * Hosts the customer-service chat. startActivity puts the target id in an Intent, and onCreate
 * sets up the title bar and embeds the chatting fragment for an EServiceContact with that id. On
 * visits before the tips are marked seen, a tips popup appears under the right button after one
 * second. A sticky ServiceInfo event received between onStart and onPause replaces the title with
 * the service nickname and is then removed. The right button marks the tips as seen and opens the
 * help web page, and onDestroy cancels the pending popup and closes it if it is showing.
 */
package com.obdenia.mm.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.mobileim.conversation.EServiceContact;
import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.sdk.core.LogUtils;
import com.obdenia.mm.im.config.ChattingPrefs;
import com.obdenia.mm.im.config.ImKitManager;
import com.obdenia.mm.im.model.ServiceInfo;

import de.greenrobot.event.EventBus;

public class ServiceChatActivity extends LinganActivity implements View.OnClickListener {
    /**
     * Intent extra key written by startActivity and read back in createFragment.
     */
    public static final String TARGET_ID = "targetId";

    ServiceTipsPop serviceTipsPop;
    private final Handler handler = new Handler();

    public static void startActivity(Context context, String targetId) {
        Intent intent = new Intent(context, ServiceChatActivity.class);
        intent.putExtra(TARGET_ID, targetId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.alibaba.sdk.android.resources.R2.Layout.demo_chatting_activity);
        titleBarCommon.setTitle("小禾客服");
        titleBarCommon.setRightButtonRes(com.alibaba.sdk.android.resources.R2.Drawable2.ic_service_tip);
        titleBarCommon.setRightButtonListener(this);
        createFragment();
        setServiceTipsPop();
    }

    private void createFragment() {
        String targetId = getIntent().getStringExtra(TARGET_ID);
        EServiceContact contact = new EServiceContact(targetId,0);
        Fragment chattingFragment = ImKitManager.getImKit().getChattingFragment(contact);
        getSupportFragmentManager().beginTransaction().replace(com.alibaba.sdk.android.resources.R2.Id.wx_chat_container, chattingFragment)
                .commit();
    }

    private void setServiceTipsPop(){
        // The popup appears only while the tips flag is false; this screen's right button, the
        // popup's icon and the chat page's click handler all set it to true.
        if(!ChattingPrefs.getInstance(this).getServiceTips()){
            this.serviceTipsPop = new ServiceTipsPop(this);
            // Posted 1000 ms later on this activity's handler; onDestroy clears that handler, so
            // the post cannot run after the activity is destroyed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    serviceTipsPop.showAsDropDown(titleBarCommon.getRightButtonView(), 0, 0);
                }
            }, 1000);
        }
    }

    /**
     * Because registration is sticky, the last ServiceInfo posted arrives even if it was posted
     * before onStart; removing it keeps later sticky subscribers from receiving the same one.
     */
    public void onEventMainThread(ServiceInfo serviceInfo) {
        if(titleBarCommon!=null){
            LogUtils.debug(serviceInfo.getNickname());
            titleBarCommon.setTitle(serviceInfo.getNickname());
            EventBus.getDefault().removeStickyEvent(serviceInfo);
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on every start and unregistered in onPause, or earlier once a ServiceInfo has
        // been handled.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        try{
            // The flag is saved before the class lookup, so the popup stays hidden on later visits
            // even if opening the page fails.
            ChattingPrefs.getInstance(this).setServiceTips(true);
            if(serviceTipsPop!=null){
                serviceTipsPop.dismiss();
            }
            Intent intent = new Intent(this,
                    Class.forName("com.obdenia.mm.activity.WebActivity"));
            intent.putExtra("webUrl", "http://help.example/index/helpcontent?id=14");
            intent.putExtra("title", "咨询帮助");//咨询帮助
            intent.putExtra("isUseWebTitle", false);
            intent.putExtra("isUseTitleBar", true);
            startActivity(intent);
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, including the delayed popup.
        handler.removeCallbacksAndMessages(null);
        if(this.serviceTipsPop!=null&&this.serviceTipsPop.isShowing()){
            this.serviceTipsPop.dismiss();
            this.serviceTipsPop = null;
        }
    }
}
