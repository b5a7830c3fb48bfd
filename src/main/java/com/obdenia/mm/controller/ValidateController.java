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
     * The request is handed to a() under the name "getValidate". Results reach callers only as an
     * EventBus post of getD(). When vs.a() is false nothing is posted; the failure is only logged.
     */
    public void requestValidate(final String phone, final String code) {
        a("getValidate", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult vs = validateApi.getValidateCode(phone, code);
                if (vs.a()) {
                    EventBus.getDefault().post(((HttpResponse) vs.b()).getD());
                } else {
                    LogUtils.debug("" + vs.c());
                    LogUtils.debug("" + vs.d().getMessage());
                    LogUtils.debug("" + vs.e());
                }
            }
        });
    }
}
