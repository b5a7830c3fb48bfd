/*
 * Posts a Weibo status for a share. share first checks that SinaLoginManager holds a login result,
 * then builds the status text from the share's title and link, or the app name when there is no
 * share, and sends it through StatusesApi, a WeiboApiBase subclass. Only the success answer is
 * handled, with a toast on the UI thread. The instance is one per process and holds no state.
 */
package com.obdenia.mm.utils;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.auth.b;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.e;
import com.oblatia.sdk.core.ToastUtils;
import com.obdenia.mm.R;
import com.obdenia.mm.model.ShareContent;
import com.obdenia.mm.tools.WeiboApiBase;

/**
 * 分享到新浪微博：以微博登录得到的token发一条带链接的微博
 */
public class WeiboShareManager {
    private static WeiboShareManager instance = null;

    public synchronized static WeiboShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new WeiboShareManager();
        }
        return instance;
    }

    public void share(final Activity activity, ShareContent shareContent) {
        b token = SinaLoginManager.getAccessToken();
        // Without a Weibo login there is nothing to send the request with, so the user is asked to
        // log in and no request goes out.
        if (token == null) {
            ToastUtils.showToast(activity, "请先使用微博登录");
            return;
        }
        String status = activity.getString(R.string.app_name);
        if (shareContent != null) {
            status = shareContent.getTitle() + " " + shareContent.getShareUrl();
        }
        new StatusesApi(activity, token).share(status, new RequestListener() {
            @Override
            public void onComplete(String response) {
                // The toast goes through runOnUiThread, so it reaches the activity's UI thread
                // whichever thread calls onComplete.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(activity, "分享成功");
                    }
                });
            }
        });
    }

    /**
     * 微博API：分享一条带链接的微博
     */
    static class StatusesApi extends WeiboApiBase {
        StatusesApi(Context context, b token) {
            super(context, SinaLoginManager.APP_KEY, token);
        }

        /**
         * Sends the status text under the key "status" as a POST to the statuses/share endpoint,
         * with the key and login value given at construction.
         */
        void share(String status, RequestListener listener) {
            e params = new e();
            params.a("status", status);
            sendRequest("https://api.weibo.com/2/statuses/share.json", params, "POST", listener);
        }
    }
}
