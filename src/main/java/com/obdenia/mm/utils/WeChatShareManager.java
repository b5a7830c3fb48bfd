package com.obdenia.mm.utils;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.obdenia.mm.ModelEvent.EmptyModelEvent;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.WechatLoginController;
import com.obdenia.mm.model.ShareContent;

import de.greenrobot.event.EventBus;

import java.util.UUID;

/**
 * 微信登录与分享。The app carries no WeChat SDK: requests go to WeChat as plain intents.
 * The answer to a login request is awaited as a broadcast of ACTION_AUTH_RESP (named in the
 * request) carrying the authorization code in extra "code", absent when the user declines, and the
 * request's "state" as sent; an answer with another state is not WeChat's and is ignored. The
 * code goes on to WechatLoginController, which ends in a StatusInfo event.
 */
public class WeChatShareManager {
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static final String APP_SECRET = "YOUR_WX_APP_SECRET";
    public static final String ACTION_AUTH_RESP = "com.obdenia.mm.WX_AUTH_RESP";
    private static final String WX_PACKAGE = "com.tencent.mm";

    private static WeChatShareManager instance = null;
    private Context context;
    private String state;

    public synchronized static WeChatShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatShareManager(context.getApplicationContext());
        }
        return instance;
    }

    private WeChatShareManager(Context context) {
        this.context = context;
        context.registerReceiver(authReceiver, new IntentFilter(ACTION_AUTH_RESP));
    }

    /**
     * 请求微信授权登录
     */
    public void sendLoginRequest() {
        Intent intent = new Intent();
        intent.setClassName(WX_PACKAGE, "com.tencent.mm.plugin.base.stub.WXEntryActivity");
        intent.putExtra("appid", APP_ID);
        intent.putExtra("scope", "snsapi_userinfo");
        intent.putExtra("package", context.getPackageName());
        intent.putExtra("action", ACTION_AUTH_RESP);
        state = UUID.randomUUID().toString();
        intent.putExtra("state", state);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No WeChat app: the login screen closes its loading dialog.
            EventBus.getDefault().post(new EmptyModelEvent());
        }
    }

    private BroadcastReceiver authReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (state == null || !state.equals(intent.getStringExtra("state"))) {
                return;
            }
            String code = intent.getStringExtra("code");
            if (TextUtils.isEmpty(code)) {
                // Declined: the login screen closes its loading dialog.
                EventBus.getDefault().post(new EmptyModelEvent());
                return;
            }
            new WechatLoginController(context).requestAccessToken(APP_ID, APP_SECRET, code);
        }
    };

    /**
     * 分享到朋友圈
     */
    public void shareToTimeline(ShareContent shareContent) {
        share("com.tencent.mm.ui.tools.ShareToTimeLineUI", shareContent);
    }

    /**
     * 分享给微信好友
     */
    public void shareToSession(ShareContent shareContent) {
        share("com.tencent.mm.ui.tools.ShareImgUI", shareContent);
    }

    private void share(String className, ShareContent shareContent) {
        String text = context.getString(R.string.app_name);
        if (shareContent != null) {
            text = shareContent.getTitle() + " " + shareContent.getShareUrl();
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setClassName(WX_PACKAGE, className);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The timeline page reads its caption from Kdescription.
        intent.putExtra("Kdescription", text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
