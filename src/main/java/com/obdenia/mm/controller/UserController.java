/*
 * Handles the signed-in user's profile through one UserApi: updating it, saving diary settings,
 * reloading user info, loading help questions and loading a user's diary or topic lists. Each call
 * runs inside a task passed to the inherited execute. Results go out on the default EventBus, into
 * AppConfigStore, or only to the debug log. The personal list loader reports with code 1, 4 or 3,
 * where 4 marks a non-1 server sign and 3 a failed request.
 */
package com.obdenia.mm.controller;

import com.oblatia.sdk.core.LogUtils;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.ModelEvent.LoginEvent;
import com.obdenia.mm.ModelEvent.PersonalCountEvent;
import com.obdenia.mm.ModelEvent.PersonalDiaryEvent;
import com.obdenia.mm.ModelEvent.PersonalTopicEvent;
import com.obdenia.mm.api.UserApi;
import com.obdenia.mm.model.HttpResponse;
import com.obdenia.mm.model.LoginContainerMode;

import de.greenrobot.event.EventBus;

public class UserController extends com.oblatia.framework.biz.a.BizManager {

    UserApi userRepository;

    public UserController() {
        userRepository = new UserApi();
    }

    /**
     * 更新用户信息
     */
    public void updateUser(final String uid, final String nick, final String header, final String birthday, final int sex, final String field, final int regYear, final String descript) {
        this.execute("update", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                // The response is used raw, and a successful update posts and stores nothing.
                // Failures are only logged, and getException() must be non-null for getMessage.
                com.oblatia.sdk.common.http.HttpResult response = userRepository.updateUserInfo(uid, nick, header, birthday, sex, field, regYear, descript);
                if (!response.isSuccess()) {
                    LogUtils.debug(response.getStatusCode() + "");
                    LogUtils.debug(response.getException().getMessage() + "");
                    LogUtils.debug(response.getBody() + "");
                }
            }
        });
    }

    /**
     * 修改用户日记信息
     *
     * @param isAutoUpload 是否日记自动上传
     * @param isReply      是否接收回复
     */
    public void uploadUserData(final boolean isAutoUpload, final boolean isReply, final String time) {
        this.execute("uploadUserData", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                // setUploadUserData ends true only on sign 1 and false on any other outcome, so
                // it reflects the latest attempt.
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<String>> resultHttpResponse = userRepository.addConfig(isAutoUpload, isReply, time);
                if (resultHttpResponse.isSuccess()) {

                    if (resultHttpResponse.getResult().getSign() == 1) {
                        AppConfigStore.getInstance().setUploadUserData(true);
                        if (isAutoUpload) {
                            // The time is recorded only when auto upload was switched on and the
                            // server answered sign 1. Otherwise the earlier time stays.
                            AppConfigStore.getInstance().setUploadUserDataTime(System.currentTimeMillis());

                        }
                    } else {
                        AppConfigStore.getInstance().setUploadUserData(false);
                    }
                } else {
                    AppConfigStore.getInstance().setUploadUserData(false);
                }

            }
        });
    }

    /**
     * 返回用户信息
     */
    public void loadUserInfo() {
        // Nothing is posted or logged on a non-1 sign or a failed request, so subscribers hear
        // only of success.
        this.execute("getUserInfo", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<LoginContainerMode>> resultHttpResponse = userRepository.getUserInfo();
                if (resultHttpResponse.isSuccess()) {
                    if (resultHttpResponse.getResult().getSign() == 1) {
                        // Unlike in LoginController, the config is stored here before the
                        // LoginEvent is posted.
                        AppConfigStore.getInstance().setUserConfig(resultHttpResponse.getResult().getD().getUserinfo());
                        LoginEvent loginEvent = new LoginEvent(resultHttpResponse.getResult().getSign(), resultHttpResponse.getResult().getD().getUserinfo());
                        EventBus.getDefault().post(loginEvent);
                    }
                }
            }
        });
    }

    /**
     * 返回热门问题
     */
    public void loadHotIssues(final int type) {
        this.execute("getHotIssues", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                // The raw HttpResult is cast to HttpResponse, so whatever getHelpList returns must
                // be an HttpResponse. On sign 1 its payload is posted as the event itself, and a
                // non-1 sign neither posts nor logs.
                com.oblatia.sdk.common.http.HttpResult resultHttpResponse = userRepository.getHelpList(type);
                if (resultHttpResponse.isSuccess()) {
                    if (((HttpResponse) resultHttpResponse.getResult()).getSign() == 1) {
                        EventBus.getDefault().post(((HttpResponse) resultHttpResponse.getResult()).getD());
                    }
                } else {
                    LogUtils.debug(resultHttpResponse.getStatusCode() + "");
                    LogUtils.debug(resultHttpResponse.getException().getMessage() + "");
                    LogUtils.debug(resultHttpResponse.getBody() + "");
                }
            }
        });
    }

    /**
     * 获取个人信息
     *
     * @param type 0日记 1问答
     */
    public void loadPersonalInfo(final int mid, final int page, final String type) {
        // The task name carries the type, so a diary load runs as getUserInfo0 and a topic load as
        // getUserInfo1.
        this.execute("getUserInfo" + type, new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<LoginContainerMode>> resultHttpResponse = userRepository.getUserInfoList(mid, page, type);
                if (resultHttpResponse.isSuccess()) {
                    if (resultHttpResponse.getResult().getSign() == 1) {
                        // type must be non-null. Types other than "0" and "1" post nothing on any
                        // branch.
                        if (type.equals("0")) {
                            // Both the diary and count events come from the same response, so each
                            // diary load yields two events, with the diary event posted first.
                            PersonalDiaryEvent personalDiaryEvent = new PersonalDiaryEvent(1, resultHttpResponse.getResult().getD().getDiarybook());
                            EventBus.getDefault().post(personalDiaryEvent);

                            PersonalCountEvent personalCountEvent = new PersonalCountEvent(1, resultHttpResponse.getResult().getD().getCount());
                            EventBus.getDefault().post(personalCountEvent);
                        } else if (type.equals("1")) {
                            // Type "1" sends only the topic list, with no count event.
                            PersonalTopicEvent personalTopicEvent = new PersonalTopicEvent(1, resultHttpResponse.getResult().getD().getTopic());
                            EventBus.getDefault().post(personalTopicEvent);
                        }
                    } else {
                        // Failures use 4 for a non-1 sign and 3 when response.isSuccess() is false. Type
                        // "0" again sends both the diary and count events.
                        if (type.equals("0")) {
                            PersonalDiaryEvent personalDiaryEvent = new PersonalDiaryEvent(4);
                            EventBus.getDefault().post(personalDiaryEvent);

                            PersonalCountEvent personalCountEvent = new PersonalCountEvent(4);
                            EventBus.getDefault().post(personalCountEvent);
                        } else if (type.equals("1")) {
                            PersonalTopicEvent personalTopicEvent = new PersonalTopicEvent(4);
                            EventBus.getDefault().post(personalTopicEvent);
                        }
                    }
                } else {
                    // These code 3 events mirror the code 4 ones above, one for each event the
                    // success branch would have sent.
                    if (type.equals("0")) {
                        PersonalDiaryEvent personalDiaryEvent = new PersonalDiaryEvent(3);
                        EventBus.getDefault().post(personalDiaryEvent);

                        PersonalCountEvent personalCountEvent = new PersonalCountEvent(3);
                        EventBus.getDefault().post(personalCountEvent);
                    } else if (type.equals("1")) {
                        PersonalTopicEvent personalTopicEvent = new PersonalTopicEvent(3);
                        EventBus.getDefault().post(personalTopicEvent);
                    }
                }
            }
        });
    }
}
