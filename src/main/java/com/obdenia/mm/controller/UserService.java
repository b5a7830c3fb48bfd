/*
 * Logs a user in through UserLoginApi. On success it stores the returned user info in
 * AppConfigStore and the token in AppPreferences, then posts a LoginEvent. A rejected login shows
 * the server's message as a toast and a failed request is only logged, so listeners hear about
 * successful logins only.
 */
package com.obdenia.mm.controller;

import android.content.Context;

import com.oblatia.sdk.core.LogUtils;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.ModelEvent.LoginEvent;
import com.obdenia.mm.api.UserLoginApi;
import com.obdenia.mm.model.HttpResponse;
import com.obdenia.mm.model.LoginContainerMode;
import com.obdenia.mm.tools.AppPreferences;

import de.greenrobot.event.EventBus;

/**
 * 用户信息Controller
 */
public class UserService extends com.oblatia.framework.biz.a.BizManager {

    UserLoginApi loginApi;

    AppPreferences userPrefs;

    Context context;

    /**
     * The same Context builds the login API and the preferences, and is kept for the rejection
     * toast.
     */
    public UserService(Context context) {
        this.loginApi = new UserLoginApi(context);
        this.userPrefs = new AppPreferences(context);
        this.context = context;
    }

    public void loadUserInfo(final String userName, final String password) {

        execute("getUserInfo", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<LoginContainerMode>> response = loginApi.login(userName, password);
                if (response.isSuccess()) {
                    if (response.getResult().getSign() == 1) {
                        // User info and token are written and committed before the event is
                        // posted, so a LoginEvent listener runs after both are stored.
                        AppConfigStore.getInstance().setUserConfig(response.getResult().getD().getUserinfo());
                        userPrefs.setToken(response.getResult().getD().getT());
                        userPrefs.commit();
                        EventBus.getDefault().post(new LoginEvent(response.getResult().getSign(), response.getResult().getD().getUserinfo()));
                    } else {
                        // A rejected login posts no LoginEvent; only getMsg() text is passed to
                        // ToastUtils.showToast with the stored context.
                        com.oblatia.sdk.core.ToastUtils.showToast(UserService.this.context, response.getResult().getD().getMsg());
                    }
                } else {
                    // When response.isSuccess() is false nothing is posted, only logged. Appending ""
                    // turns a null getStatusCode() or getBody() into the text "null".
                    LogUtils.debug(response.getStatusCode() + "");
                    LogUtils.debug(response.getException().getMessage() + "");
                    LogUtils.debug(response.getBody() + "");
                }
            }
        });
    }

}
