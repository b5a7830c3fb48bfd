package com.obdenia.mm.controller;

import android.content.Context;

import com.oblatia.sdk.core.LogUtils;
import com.obdenia.mm.api.ValidateApi;
import com.obdenia.mm.model.HttpResponse;

import de.greenrobot.event.EventBus;

public class ValidateController extends com.oblatia.framework.biz.a.BizManager {

    ValidateApi validateApi;
    Context context;
    public ValidateController(Context context){
        validateApi = new ValidateApi(context);
        this.context = context;
    }

    /**
     * The request is handed to execute() under the name "getValidate". Results reach callers only as an
     * EventBus post of getD(). When vs.isSuccess() is false nothing is posted; the failure is only logged.
     */
    public void requestValidate(final String phone, final String code) {
        execute("getValidate", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult vs = validateApi.getValidateCode(phone, code);
                if (vs.isSuccess()) {
                    EventBus.getDefault().post(((HttpResponse) vs.getResult()).getD());
                } else {
                    LogUtils.debug("" + vs.getStatusCode());
                    LogUtils.debug("" + vs.getException().getMessage());
                    LogUtils.debug("" + vs.getBody());
                }
            }
        });
    }
}
