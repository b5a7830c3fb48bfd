/*
 * Shares content to QQ friends or QQ Zone through the Tencent SDK on behalf of one Activity.
 * getInstance rebuilds the helper whenever a different Activity is passed, so the returned helper
 * always holds the caller's Activity. Each share method substitutes default content when given
 * null and packs the fields into a Bundle. It then makes the SDK call on a new thread, using the
 * caller's listener or a built-in one that only logs errors.
 */
package com.obdenia.mm.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.oblatia.sdk.core.LogUtils;
import com.tencent.tauth.IUiListener;
import com.obdenia.mm.R;
import com.obdenia.mm.model.ShareContent;

import java.util.ArrayList;

/**
 * QQ分享助手
 * 
 */
public class QqShareHelper {

	private Activity activity;
	private static QqShareHelper instance = null;
	private com.tencent.connect.auth.c qqToken;
	com.tencent.tauth.a tencent;
	private com.tencent.connect.b.a shareApi = null;

	/**
	 * The friend share uses an API built from the token object, while QQ Zone uses a separate SDK
	 * handle made here.
	 */
	private QqShareHelper(Activity activity) {
		this.activity = activity;
		qqToken = com.tencent.connect.auth.c.a("", activity);
		shareApi = new com.tencent.connect.b.a(activity, qqToken.a());
		tencent = com.tencent.tauth.a.a("", this.activity);
	}

	public static QqShareHelper getInstance(Activity activity) {
		// Compares by identity, so even a new instance of the same Activity class gets a fresh
		// helper and fresh SDK objects.
		if (instance == null || instance.activity != activity) {
			instance = new QqShareHelper(activity);
		}
		return instance;
	}

	/**
	 * 分享到qq好友
	 */
	public void shareToQq(ShareContent shareContent, final IUiListener listener) {
		ShareContent shareTxt = shareContent;
		if (shareTxt == null) {
			shareTxt = createDefaultContent();
		}
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", shareTxt.getTitle());
		params.putString("targetUrl", shareTxt.getShareUrl());
		params.putString("summary", shareTxt.getContent());
		params.putString("imageUrl", shareTxt.getImageUrl());
		// The app name is read from resources on the calling thread, before the share thread
		// starts.
		params.putString("appName", activity.getResources().getString(R.string.app_name));
		// The share call runs off the calling thread, and the listener is chosen inside that
		// thread.
		new Thread() {
			public void run() {
				if (listener == null) {
					shareApi.a(activity, params, uiListener);
				} else {
					shareApi.a(activity, params, listener);
				}

			}
		}.start();

	}

	/**
	 * 分享到qq空间
	 * 
	 * @param listener
	 */
	public void shareToQzone(ShareContent shareContent, final IUiListener listener) {
		ShareContent shareTxt = shareContent;
		if (shareTxt == null) {
			shareTxt = createDefaultContent();
		}
		final Bundle params = new Bundle();

		ArrayList<String> imageUrls = new ArrayList<String>();

		// A null or empty image URL leaves the list empty instead of holding an empty entry.
		if (!TextUtils.isEmpty(shareTxt.getImageUrl())) {
			imageUrls.add(shareTxt.getImageUrl());
		}

		params.putInt("req_type", 1);
		params.putString("title", shareTxt.getTitle());
		params.putString("summary", shareTxt.getContent());
		params.putString("targetUrl", shareTxt.getShareUrl());
		// QQ Zone takes the image as a list of URLs, unlike the single string used for friends.
		params.putStringArrayList("imageUrl", imageUrls);
		params.putInt("cflag", 1);
		new Thread() {
			public void run() {
				if (listener == null) {
					tencent.a(activity, params, uiListener);

				} else {
					tencent.a(activity, params, listener);
				}

			}
		}.start();
	}

	/**
	 * 分享接口调用回来，返回的qq回调
	 */
	private IUiListener uiListener = new IUiListener() {
		@Override
		public void onError(com.tencent.tauth.b arg0) {
			// Only errors produce output; completion and cancel are ignored.
			LogUtils.debug("----->" + arg0.c + arg0.b);
		}

		@Override
		public void onComplete(Object arg0) {

		}

		@Override
		public void onCancel() {

		}
	};

	/**
	 * Fallback content: the app name from resources plus a fixed subtitle, text, launcher icon,
	 * image URL and share link.
	 */
	private ShareContent createDefaultContent() {
		ShareContent sc = new ShareContent();
		sc.setTitle(activity.getResources().getString(R.string.app_name));
		sc.setSubTitle("欢迎使用悦颜");
		sc.setContent("悦颜，让你更美丽~");
		sc.setImg(R.mipmap.ic_launcher);
		sc.setImageUrl("http://pic.nipic.com/2007-11-09/2007119122519868_2.jpg");
		sc.setShareUrl("http://www.baidu.com");
		return sc;
	}
}
