/*
 * Fetches doctor lists, details and filter results through DoctorApi and posts them on the default
 * EventBus. The detail path is cache-first: loadDoctorDetailFirst posts a cached doctor when one
 * exists and otherwise falls back to loadDoctorDetail. loadDoctorDetail writes each successful
 * result back with cacheDoctor, so the next cache-first call finds it. Of the lists, only the type
 * "0" list is cached.
 */
package com.obdenia.mm.controller;

import com.obdenia.mm.api.DoctorApi;
import com.obdenia.mm.model.DoctorFilterModel;
import com.obdenia.mm.model.DoctorMode;
import com.obdenia.mm.model.HttpResponse;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 医生实体Controller
 */
public class DoctorService extends com.oblatia.framework.biz.a.BizManager {

    /**
     * One DoctorApi instance serves both the network calls and the cache reads and writes.
     */
    private DoctorApi doctorApi = new DoctorApi();


    /**
     * The list is posted before it is cached. Only type "0" is stored, under a fixed URL key, so
     * this method never saves other types.
     */
    public void loadDoctorList(final String type) {
        execute("", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<DoctorMode>>> response = doctorApi.getDoctorList(type);
                // A sign other than 1, or a false response.isSuccess(), posts nothing.
                if (response.isSuccess()) {
                    if (response.getResult().getSign() == 1) {
                        EventBus.getDefault().post(response.getResult().getD());
                        if (type.equals("0")) {
                            //保存至本地
                            doctorApi.cacheDoctorList("http://app.example/doctor/getlist", response.getResult());
                        }
                    }
                }
            }
        });
    }


    /**
     * 根据 doctorId 获取医生信息，先读本地，无本地数据时走网络
     */
    public void loadDoctorDetailFirst(final String doctorId) {
        // A plain Runnable is handed to execute here. A cache hit posts the stored body and stops
        // with no network refresh. A miss calls loadDoctorDetail, which schedules a second task.
        execute("getDoctorDetailsFirst", new Runnable() {
            @Override
            public void run() {
                HttpResponse<DoctorMode> doctorMode = doctorApi.getCachedDoctor(doctorId);
                if (doctorMode != null) {
                    EventBus.getDefault().post(doctorMode.getD());
                } else {
                    loadDoctorDetail(doctorId);
                }

            }
        });
    }

    public void loadDoctorDetail(final String id) {

        execute("getDoctorDetails", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<DoctorMode>> response = doctorApi.getDoctor(id);
                if (response.isSuccess()) {
                    // Listeners are notified before the cache write, and only a sign of 1 updates
                    // the cache.
                    if (response.getResult().getSign() == 1) {
                        EventBus.getDefault().post(response.getResult().getD());
                        //更新本地
                        doctorApi.cacheDoctor(id, response.getResult());
                    } else {
                        // 4 when sign is not 1, 3 when response.isSuccess() is false.
                        EventBus.getDefault().post(new DoctorMode(4));
                    }
                } else {
                    EventBus.getDefault().post(new DoctorMode(3));
                }
            }

        });
    }


    /**
     * 加载 筛选页 Data
     */
    public void loadDoctorFilter(final int rows, final String name, final int price, final int min, final int max) {

        // All five filter values go to searchDoctors unchanged; this method does not check min
        // against max.
        execute("", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<DoctorFilterModel>> response = doctorApi.searchDoctors(rows, name, price, min, max);
                if (response.isSuccess()) {
                    // A sign other than 1 posts nothing. Only a false response.isSuccess() posts
                    // DoctorFilterModel(3).
                    if (response.getResult().getSign() == 1) {
                        EventBus.getDefault().post(response.getResult().getD());
                    }
                } else {
                    EventBus.getDefault().post(new DoctorFilterModel(3));
                }
            }
        });
    }


}
