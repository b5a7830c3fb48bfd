/*
 * Signs a user in through a third-party login request. On a server sign of 1 it announces the user
 * on the default EventBus and keeps them in AppConfigStore and AppPreferences. The request runs
 * inside a task passed to the inherited execute under the name getUserData, and any other outcome
 * ends in a toast or debug log instead of an event.
 */
package com.obdenia.mm.controller;

import android.content.Context;

import com.oblatia.sdk.core.LogUtils;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.ModelEvent.LoginEvent;
import com.obdenia.mm.R;
import com.obdenia.mm.api.ThirdPartyLoginApi;
import com.obdenia.mm.model.HttpResponse;
import com.obdenia.mm.model.LoginContainerMode;
import com.obdenia.mm.tools.AppPreferences;

import de.greenrobot.event.EventBus;

public class LoginController extends com.oblatia.framework.biz.a.BizManager {

    Context context;
    ThirdPartyLoginApi loginRepository;
    AppPreferences userPrefs;

    public LoginController(Context context) {
        this.context = context;
        loginRepository = new ThirdPartyLoginApi();
        // The preferences are bound to the context given here, and the same context is later used
        // for the failure toast.
        userPrefs = new AppPreferences(context);

    }


    /**
     * 从服务获取用户数据
     */
    public void loadUserData(final String name, final String token, final String account) {
        this.execute("getUserData", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<LoginContainerMode>> response = loginRepository.loginOther(name, token, account);
                if (response.isSuccess()) {
                    if (response.getResult().getSign() == 1) {
                        // The event carries the sign, which is 1 on this branch, together with the
                        // server's user info.
                        LoginEvent loginEvent = new LoginEvent(response.getResult().getSign(), response.getResult().getD().getUserinfo());
                        EventBus.getDefault().post(loginEvent);
                        // The user config and token are stored only after the post call returns.
                        AppConfigStore.getInstance().setUserConfig(response.getResult().getD().getUserinfo());
                        // getT() must be non-null for toString. The token is set in the
                        // preferences and is saved only by the commit that follows.
                        userPrefs.setToken(response.getResult().getD().getT().toString());
                        userPrefs.commit();
                    } else {
                        com.oblatia.sdk.core.ToastUtils.showToast(context, R.string.login_fail);
                    }

                } else {
                    // When response.isSuccess() is false nothing is posted and the three values are only
                    // logged. getException() must be non-null for getMessage.
                    LogUtils.debug(response.getStatusCode() + "");
                    LogUtils.debug(response.getException().getMessage() + "");
                    LogUtils.debug(response.getBody() + "");
                }
            }
        });
    }

}
