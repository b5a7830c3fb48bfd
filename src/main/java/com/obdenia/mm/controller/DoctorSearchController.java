/*
 * Runs a doctor and hospital search through SearchApi inside a task given to the inherited
 * execute, and reports back only by posting on the default EventBus, so callers get results by
 * subscribing to SearchDocHospContainer rather than from a return value.
 */
package com.obdenia.mm.controller;

import com.oblatia.sdk.core.LogUtils;
import com.obdenia.mm.api.SearchApi;
import com.obdenia.mm.model.HttpResponse;
import com.obdenia.mm.model.SearchDocHospContainer;

import de.greenrobot.event.EventBus;

public class DoctorSearchController extends com.oblatia.framework.biz.a.BizManager {

    SearchApi searchRepository;

    public DoctorSearchController() {
        searchRepository = new SearchApi();
    }


    /**
     * The arguments go to searchDocHospitals unchanged, and the empty string is the task name
     * given to execute.
     */
    public void searchDoctorHospital(final String city, final String kw, final int type, final int limit) {
        this.execute("", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<SearchDocHospContainer>> resultHttpResponse = searchRepository.searchDocHospitals(city, kw, type, limit);
                // Sign 1 posts the server container and any other sign posts nothing. When
                // response.isSuccess() is false, a container with code 3 is posted before logging.
                if (resultHttpResponse.isSuccess()) {
                    if (resultHttpResponse.getResult().getSign() == 1) {
                        EventBus.getDefault().post(resultHttpResponse.getResult().getD());
                    }
                } else {
                    SearchDocHospContainer searchDocHospContainer = new SearchDocHospContainer(3);
                    EventBus.getDefault().post(searchDocHospContainer);
                    // Logging follows the post, and getException() must be non-null here or
                    // getMessage throws before the body is logged.
                    LogUtils.debug(resultHttpResponse.getStatusCode() + "");
                    LogUtils.debug(resultHttpResponse.getException().getMessage() + "");
                    LogUtils.debug(resultHttpResponse.getBody() + "");
                }
            }
        });
    }


}
