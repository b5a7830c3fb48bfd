package com.obdenia.mm.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.b;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.e;
import com.obdenia.mm.ModelEvent.EmptyModelEvent;
import com.obdenia.mm.ModelEvent.StatusInfo;
import com.obdenia.mm.tools.WeiboApiBase;

import de.greenrobot.event.EventBus;

/**
 * 新浪微博登录。Sign-in goes through the Weibo app (its SSO page, started for a result); the
 * token then fetches the user's profile, which goes out as a StatusInfo with code 3, like the
 * QQ (1) and WeChat (2) logins.
 */
public class SinaLoginManager {
    public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    private static final int REQUEST_CODE_SSO = 32973;

    private static SinaLoginManager instance = null;
    /**
     * The token of the last sign-in, kept for sharing.
     */
    private static b accessToken;

    private Activity activity;
    private Handler handler;

    /**
     * The activity is replaced on every call: the sign-in result comes back to it.
     */
    public synchronized static SinaLoginManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new SinaLoginManager();
        }
        instance.activity = activity;
        return instance;
    }

    public static b getAccessToken() {
        return accessToken;
    }

    /**
     * @param type    0, sign-in through the Weibo app, the only kind there is
     * @param handler the result is posted from its thread
     */
    public void login(int type, Handler handler) {
        this.handler = handler;
        Intent intent = new Intent();
        intent.setClassName("com.sina.weibo", "com.sina.weibo.SSOActivity");
        intent.putExtra("appKey", APP_KEY);
        intent.putExtra("redirectUri", REDIRECT_URL);
        intent.putExtra("scope", "all");
        intent.putExtra("packagename", activity.getPackageName());
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_SSO);
        } catch (ActivityNotFoundException e) {
            // No Weibo app: the login screen closes its loading dialog.
            EventBus.getDefault().post(new EmptyModelEvent());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO) {
            return;
        }
        String token = data == null ? null : data.getStringExtra("access_token");
        if (resultCode != Activity.RESULT_OK || TextUtils.isEmpty(token)) {
            EventBus.getDefault().post(new EmptyModelEvent());
            return;
        }
        accessToken = new b(token);
        final String uid = data.getStringExtra("uid");
        new UsersApi(activity, accessToken).show(uid, new RequestListener() {
            @Override
            public void onComplete(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new StatusInfo(3, uid, response));
                    }
                });
            }
        });
    }

    /**
     * 用户信息API
     */
    static class UsersApi extends WeiboApiBase {
        UsersApi(Context context, b token) {
            super(context, APP_KEY, token);
        }

        void show(String uid, RequestListener listener) {
            e params = new e();
            params.a("uid", uid);
            sendRequest("https://api.weibo.com/2/users/show.json", params, "GET", listener);
        }
    }
}
