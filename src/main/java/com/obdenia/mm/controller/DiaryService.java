/*
 * Runs the diary network calls through BizManager.execute and reports each outcome on the default
 * EventBus instead of returning it. Each task calls one DiaryApi method. It checks isSuccess() for
 * the HTTP result and getSign() for the server verdict, then posts either the body's d payload or
 * a placeholder model built with a status code: most often 4 for a sign other than 1 and 3 for a
 * failed request. addDiary is the exception: it posts nothing and reports failure through
 * uploadHandler, which shows a toast and clears AppContext.upDiary.
 */
package com.obdenia.mm.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.obdenia.mm.AppContext;
import com.obdenia.mm.ModelEvent.CommentDetailEvent;
import com.obdenia.mm.ModelEvent.DelDiaryEvent;
import com.obdenia.mm.ModelEvent.DetailCollectEvent;
import com.obdenia.mm.ModelEvent.PersonalDiaryBookEvent;
import com.obdenia.mm.ModelEvent.ReplyDetailModel;
import com.obdenia.mm.R;
import com.obdenia.mm.api.DiaryApi;
import com.obdenia.mm.model.CommonMode;
import com.obdenia.mm.model.DiaryBookDetailModel;
import com.obdenia.mm.model.DiaryDetailModel;
import com.obdenia.mm.model.HttpResponse;
import com.obdenia.mm.tools.DiaryUploadHelper;

import de.greenrobot.event.EventBus;

public class DiaryService extends com.oblatia.framework.biz.a.BizManager {

    /**
     * One DiaryApi instance is shared by every task this service starts.
     */
    com.obdenia.mm.api.DiaryApi diaryApi = new DiaryApi();

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this DiaryService,
     * so a message sent from an addDiary task is handled on that thread, where the Toast is shown.
     */
    Handler uploadHandler = new Handler() {
        @Override
        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {
            // Only what 1, the upload-failure code sent by addDiary, is handled; any other value
            // is ignored.
            switch (msg.what) {
                case 1://上传失败
                    // Clearing upDiary records that the last upload did not succeed; addDiary sets
                    // it to true on success.
                    AppContext.upDiary = false;
                    Toast.makeText(AppContext.getInstance(), "上传失败",
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        ;
    };

    /**
     * On sign 1 the body's DiaryDetailModel is posted. Otherwise the posted model carries 4 when
     * sign is not 1 and 3 when response.isSuccess() is false, so the two failures stay distinct.
     */
    public void loadDiaryDetail(final String id, final int page, final int rows) {

        execute("getDiaryDetail", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<DiaryDetailModel>> response = diaryApi.getDiaryDetail(id, page, rows);
                if (response.isSuccess()) {
                    if (response.getResult().getSign() == 1) {
                        EventBus.getDefault().post(response.getResult().getD());
                    } else {
                        EventBus.getDefault().post(new DiaryDetailModel(4));
                    }
                } else {
                    EventBus.getDefault().post(new DiaryDetailModel(3));
                }
            }
        });
    }


    /**
     * Unlike the load methods, this does not check the sign: any successful HTTP result posts the
     * body's values. needCommentDetailModel picks the event type, either a CommentDetailEvent
     * copying code, msg and id, or the raw CommonMode body.
     */
    public void sendDiaryComment(final String diaryId, final String toReplyId, final String replyId,
                                 final String content, final String imgurl, final String commentsId,
                                 final String atUserId, final String area, final boolean needCommentDetailModel) {

        execute("sendDiaryComment", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<CommonMode>> response = diaryApi.addReply(diaryId, toReplyId, replyId, content, imgurl, commentsId, atUserId, area);
                if (response.isSuccess()) {
                    if (needCommentDetailModel) {
                        EventBus.getDefault().post(new CommentDetailEvent(response.getResult().getD().getCode(), response.getResult().getD().getMsg(), response.getResult().getD().getId()));

                    } else {
                        EventBus.getDefault().post(response.getResult().getD());

                    }
                } else {
                    // This is posted whatever needCommentDetailModel is, so a listener that only
                    // takes CommentDetailEvent gets nothing when response.isSuccess() is false.
                    EventBus.getDefault().post(new CommonMode(3));
                }
            }
        });

    }

    /**
     * 直接走网络
     */
    public void loadDiaryBook(final String id, final int page, final int rows) {

        // Same sign and status handling as loadDiaryDetail, but with DiaryBookDetailModel as both
        // payload and placeholder type, so diary-book listeners are told apart by event class.
        execute("getDiaryBook", new com.oblatia.sdk.common.task.task.BackgroundTask() {

            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<DiaryBookDetailModel>> response = diaryApi.getDiaryBookDetail(id, page, rows);
                if (response.isSuccess()) {
                    if (response.getResult().getSign() == 1) {
                        EventBus.getDefault().post(response.getResult().getD());
                    } else {
                        EventBus.getDefault().post(new DiaryBookDetailModel(4));
                    }
                } else {
                    EventBus.getDefault().post(new DiaryBookDetailModel(3));
                }
            }
        });
    }


    /**
     * Nothing is passed to getPersonalDiaryBooks(). The outcome is posted as a
     * PersonalDiaryBookEvent: either the body, or a placeholder with 4 for a sign other than 1 and
     * 3 for a failed request.
     */
    public void loadPersonalDiaryBook() {

        execute("getDiaryBook", new com.oblatia.sdk.common.task.task.BackgroundTask() {

            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<PersonalDiaryBookEvent>> response = diaryApi.getPersonalDiaryBooks();
                if (response.isSuccess()) {
                    if (response.getResult().getSign() == 1) {
                        EventBus.getDefault().post(response.getResult().getD());
                    } else {
                        EventBus.getDefault().post(new PersonalDiaryBookEvent(4));
                    }
                } else {
                    EventBus.getDefault().post(new PersonalDiaryBookEvent(3));
                }
            }
        });
    }

    /**
     * All nine values go to DiaryApi.addDiaryBook unchanged and in the same order; the service
     * does no checking of its own.
     */
    public void addDiaryBook(final String id, final String userId, final String title, final String изображение,
                             final String content, final String type, final String human, final String begintime, final String endtime) {
        execute("addDiaryBook", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<CommonMode>> response = diaryApi.addDiaryBook(id, userId, title, изображение, content, type, human, begintime, endtime);
                // Only sign 1 posts. A false response.isSuccess() or any other sign posts nothing at all.
                if (response.isSuccess()) {
                    if (response.getResult().getSign() == 1) {
                        EventBus.getDefault().post(response.getResult().getD());
                    }
                }
            }
        });
    }

    /**
     * Reports through side effects instead of events. Success sets AppContext.upDiary and calls
     * DiaryUploadHelper.onDiarySaved, while each failure path sends what 1 to uploadHandler.
     */
    public void addDiary(final String id, final String token, final String title,
                         final String content, final String json, final String life_book) {

        execute("addDiary", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                // The failure message is built once, up front, and each path sends it at most
                // once, which matters because the same Message cannot be queued twice.
                Message msg = new Message();
                msg.what = 1;

                com.oblatia.sdk.common.http.HttpResult<HttpResponse<CommonMode>> response = diaryApi.addDiary(id, token, title, content, json, life_book);

                if (response.isSuccess()) {
                    if (response.getResult().getSign() == 1) {
                        // The body's msg field holds a JSON text of its own. Its inner msg key is
                        // read and compared with the literal 保存成功, so even a sign of 1 counts as a
                        // failure when that inner text differs.
                        JSONObject j = JSONObject.parseObject(response.getResult().getD().getMsg());
                        String msgInfo = j.getString("msg");
                        if (!msgInfo.equals("保存成功")) {
                            uploadHandler.sendMessage(msg);
                            return;
                        }
                        // upDiary is set before onDiarySaved runs, so anything that helper does
                        // reads the flag as true.
                        AppContext.upDiary = true;
                        DiaryUploadHelper.onDiarySaved();

                    } else {
                        // A sign other than 1 and a failed request send the same what-1 message,
                        // so the toast does not tell them apart.
                        uploadHandler.sendMessage(msg);
                    }
                } else {
                    uploadHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Passes the sign through unchecked, together with the body's msg and the requested id, so
     * listeners can tell which diary the result is about. A failed request posts CommonMode(4),
     * using 4 where the load methods use 3.
     */
    public void deleteDiary(final String id, final String userId) {

        execute("delDiary", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<CommonMode>> response = diaryApi.deleteItem(id, userId);
                if (response.isSuccess()) {
                    EventBus.getDefault().post(new DelDiaryEvent(response.getResult().getSign(), response.getResult().getD().getMsg(), id));
                } else {
                    EventBus.getDefault().post(new CommonMode(4));
                }
            }
        });
    }

    /**
     * execute gets an empty task name here. The Context is held by the task until it runs because
     * the failure toast needs it.
     */
    public void collectDiary(final Context context, final String diaryId) {

        execute("", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<CommonMode>> response = diaryApi.addFavorite(diaryId);
                // The sign is passed through unchecked. When response.isSuccess() is false no event is
                // posted; only context and R.string.network_broken are passed to ToastUtils.showToast.
                if (response.isSuccess()) {
                    EventBus.getDefault().post(new DetailCollectEvent(response.getResult().getSign(), response.getResult().getD().getMsg()));
                } else {
                    com.oblatia.sdk.core.ToastUtils.showToast(context, R.string.network_broken);
                }
            }
        });
    }

    /**
     * Loads one page of replies for id with the same 4 and 3 placeholder convention as
     * loadDiaryDetail, posting a ReplyDetailModel in every case.
     */
    public void loadReplyDetail(final String id, final int page, final int rows) {

        execute("", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<ReplyDetailModel>> response = diaryApi.getReplies(id, page, rows);
                if (response.isSuccess()) {
                    if (response.getResult().getSign() == 1) {
                        EventBus.getDefault().post(response.getResult().getD());
                    } else {
                        EventBus.getDefault().post(new ReplyDetailModel(4));
                    }
                } else {
                    EventBus.getDefault().post(new ReplyDetailModel(3));
                }
            }
        });
    }
}
