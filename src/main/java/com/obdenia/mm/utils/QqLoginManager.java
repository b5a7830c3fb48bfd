/*
 * Runs QQ login through the Tencent SDK. init must be called first to create the SDK handle and
 * the QqUserController. login then starts authorisation from an activity, and onActivityResult
 * hands the activity result back to the SDK. When login completes, the access token and openid are
 * parsed from the JSON response, kept in fields and passed to QqUserController.loadQqUser. Errors
 * and cancellations post an EmptyModelEvent.
 */
package com.obdenia.mm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.oblatia.sdk.core.LogUtils;
import com.tencent.tauth.IUiListener;
import com.obdenia.mm.ModelEvent.EmptyModelEvent;
import com.obdenia.mm.controller.QqUserController;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class QqLoginManager {
	// QQ Login Helper
	private static QqLoginManager instance = null;
	private Context context;
	/**
	 * Not synchronized; the instance has null tencent and userStore until init runs.
	 */
	public static QqLoginManager getInstance() {
		if (instance == null) {
			instance = new QqLoginManager();
		}
		return instance;
	}
	QqUserController userStore;
	public void init(Context context){
		tencent = com.tencent.tauth.a.a("", context);
		this.context  = context;
		this.userStore = new QqUserController(context);
	}

	public void login(Activity activity) {
		// The branch depends on the SDK handle's state check, and only the first branch supplies a
		// listener.
		if (!tencent.a()) {
			BaseUiListener listener = new BaseUiListener() {

				@Override
				protected void handleResponse(JSONObject response) {
					try {
						LogUtils.error(response.toString());
						accessToken = response.getString("access_token");
						openId = response.getString("openid");
						// Token and openid are stored in fields before the user load, so they stay
						// readable even if that load fails.
						userStore.loadQqUser(accessToken,"",openId);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			};
			tencent.a(activity, "", listener);
		} else {
			tencent.a(activity);
		}
	}
	/**
	 * Uses the listener field, not the one created inside login.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
			/**
			 * 当您要使用到回调的时候，就要保证把启动这个Activity里面的方法的返回值传递给它
			 */
		com.tencent.tauth.a.a(requestCode, resultCode, data, listener);

	}
	public String appId = "";
	public com.tencent.tauth.a tencent = null;
	IUiListener listener = new BaseUiListener() {
		@Override
		protected void handleResponse(JSONObject response) {
			try {
				LogUtils.error(response.toString());
				accessToken = response.getString("access_token");
				openId = response.getString("openid");
				userStore.loadQqUser(accessToken,"",openId);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	};
	/**
	 * The last token and openid parsed by either listener; null until a login completes.
	 */
	String accessToken = null;
	String openId = null;

	class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			// The cast assumes the SDK passes a JSONObject; any other type throws
			// ClassCastException.
			handleResponse((JSONObject) response);
		}

		@Override
		public void onError(com.tencent.tauth.b ret) {
			// Error and cancel post the same empty event, so subscribers cannot tell them apart.
			EventBus.getDefault().post(new EmptyModelEvent());

		}

		@Override
		public void onCancel() {
			EventBus.getDefault().post(new EmptyModelEvent());
		}

		// 由子类覆写
		protected void handleResponse(JSONObject response) {
			handleResponse(response);
		}
	}
}
