/*
 * Loads hospital details and filter results through HospitalApi and posts them on the default
 * EventBus. loadHospitalDetailFirst posts the cached hospital and falls back to loadHospitalDetail
 * only when nothing is cached. loadHospitalDetail writes each successful result back with
 * cacheHospital, so the cache-first path finds it next time.
 */
package com.obdenia.mm.controller;

import com.obdenia.mm.api.HospitalApi;
import com.obdenia.mm.model.HospitalContainerMode;
import com.obdenia.mm.model.HospitalFilterModel;
import com.obdenia.mm.model.HttpResponse;

import de.greenrobot.event.EventBus;

public class HospitalService extends com.oblatia.framework.biz.a.BizManager {

    HospitalApi hospitalApi = new HospitalApi();

    /**
     * A cache hit ends here without a network request. Cached data is refreshed only when
     * loadHospitalDetail is called directly or the cache misses.
     */
    public void loadHospitalDetailFirst(final String hospitalId) {
        execute("getHospitalDetailFirst", new Runnable() {
            @Override
            public void run() {
                HttpResponse<HospitalContainerMode> mode = hospitalApi.getCachedHospital(hospitalId);
                if (mode != null) {
                    EventBus.getDefault().post(mode.getD());
                } else {
                    loadHospitalDetail(hospitalId);
                }
            }
        });
    }


    public void loadHospitalDetail(final String hospitalId) {
        execute("getHospitalDetail", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<HospitalContainerMode>> response = hospitalApi.getHospital(hospitalId);
                if (response.isSuccess()) {
                    if (response.getResult().getSign() == 1) {
                        // The fresh body is posted before it is cached under hospitalId.
                        EventBus.getDefault().post(response.getResult().getD());
                        //更新本地的数据
                        hospitalApi.cacheHospital(hospitalId, response.getResult());
                    } else {
                        // 4 when sign is not 1, 3 when response.isSuccess() is false.
                        EventBus.getDefault().post(new HospitalContainerMode(4));
                    }
                } else {
                    EventBus.getDefault().post(new HospitalContainerMode(3));
                }
            }
        });
    }


    /**
     * 加载 筛选页 Data
     */
    public void loadHospitalFilter(final int rows, final String name, final int price, final int min, final int max) {

        // Filter values go to getHospitalFilterList unchanged. Results arrive as
        // HospitalFilterModel, a different type from the detail path, so filter listeners
        // subscribe to that type.
        execute("", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<HospitalFilterModel>> response = hospitalApi.getHospitalFilterList(rows, name, price, min, max);
                if (response.isSuccess()) {
                    // A sign other than 1 posts nothing. Only a false response.isSuccess() posts
                    // HospitalFilterModel(3).
                    if (response.getResult().getSign() == 1) {
                        EventBus.getDefault().post(response.getResult().getD());
                    }
                } else {
                    EventBus.getDefault().post(new HospitalFilterModel(3));
                }
            }
        });
    }
}
