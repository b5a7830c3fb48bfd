/*
 * Loads a service person's details on a background task named "getServerName". The result is
 * delivered either to the Handler given at construction or, without one, as a sticky EventBus
 * event carrying the ServiceInfo itself. The requested name is written into the result as its
 * userId before delivery.
 */
package com.obdenia.mm.im.request;

import android.os.Handler;
import android.os.Message;

import com.obdenia.mm.im.model.ServiceInfo;

import de.greenrobot.event.EventBus;

/**
 * 获取服务人员信息请求类
 */
public class ServiceInfoLoader extends com.oblatia.framework.biz.a.BizManager {
    ServiceHttpClient client;
    private Handler   handler;

    public ServiceInfoLoader() {
        client = new ServiceHttpClient();
    }

    /**
     * With a handler, results arrive as a Message whose obj is the ServiceInfo and whose what is
     * the default 0.
     */
    public ServiceInfoLoader(Handler handler) {
        this.handler = handler;
        client = new ServiceHttpClient();
    }

    public void loadServiceInfo(final String name) {
        execute("getServerName", new com.oblatia.sdk.common.task.task.BackgroundTask() {

            @Override
            public void run() {
                // Runs on the background task. queryService swallows its exceptions, so a failed
                // request delivers nothing.
                com.oblatia.sdk.common.http.HttpResult<ServiceInfo> response = client.queryService(name);
                if (response.isSuccess()) {
                    // Stamping the requested name lets the receiver tell which name the details
                    // belong to.
                    response.getResult().setUserId(name);
                    Message msg = new Message();
                    msg.obj = response.getResult();
                    if (handler != null) {
                        handler.sendMessage(msg);
                    } else {
                        // Sticky: the reply may come before the chat screen has registered.
                        EventBus.getDefault().postSticky(response.getResult());
                    }

                }
            }
        });
    }
}
