/*
 * Uploads, reports and favourites forum topics and loads topic details through one TopicApi, each
 * inside a task passed to the inherited execute. Upload results are not posted as events. On
 * success the AppContext flag upTopics or upQuestion is set and the bitmap cache is cleared. On
 * failure a Message goes to this controller's handler, which resets the flag and shows a toast.
 * Detail results are posted on the default EventBus, and report or favourite outcomes go out as a
 * toast or a DetailCollectEvent.
 */
package com.obdenia.mm.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.obdenia.mm.AppContext;
import com.obdenia.mm.ModelEvent.DetailCollectEvent;
import com.obdenia.mm.R;
import com.obdenia.mm.api.TopicApi;
import com.obdenia.mm.model.CommonMode;
import com.obdenia.mm.model.HttpResponse;
import com.obdenia.mm.model.TopicDetailModel;
import com.obdenia.mm.tools.BitmapCacheUtils;

import de.greenrobot.event.EventBus;

public class TopicController extends com.oblatia.framework.biz.a.BizManager {
    TopicApi topicRepository;

    /**
     * Created with the no-argument Handler constructor, it is bound to the Looper of the thread
     * that builds the controller. Construction therefore needs a thread with a Looper, and failure
     * toasts run on that thread.
     */
    Handler handler = new Handler() {

        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            // msg.what is the numeric topic type from addTopic. A value of 1 clears upTopics, 2
            // clears upQuestion, and any other value is dropped without a toast.
            switch (msg.what) {
                case 1:
                    AppContext.upTopics = false;
                    Toast.makeText(AppContext.getInstance(), "上传失败", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    AppContext.upQuestion = false;
                    Toast.makeText(AppContext.getInstance(), "上传失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    public TopicController() {
        topicRepository = new TopicApi();
    }

    /**
     * 帖子上传
     */
    public void addTopic(final String title, final String content, final String type, final String topicId, final String userId, final String imgUrl, final String katId) {
        this.execute("addTopic", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<CommonMode>> response = topicRepository.addTopic(title, content, type, topicId, userId, imgUrl, katId);
                Message msg = new Message();
                // type must parse as an int, or the task throws after the request has already been
                // sent.
                msg.what = Integer.valueOf(type);
                if (response.isSuccess()) {

                    if (response.getResult().getSign() == 1) {
                        // getD().getMsg() must hold a JSON object whose msg field is non-null, or
                        // parsing or equals throws. Any text other than the exact success text
                        // counts as a failure.
                        String luckyContent = JSONObject.parseObject(response.getResult().getD().getMsg()).getString("msg");
                        if (!luckyContent.equals("保存成功")) {
                            handler.sendMessage(msg);
                        } else {
                            // Only types "1" and "2" set a flag, but any other type still clears
                            // the bitmap cache.
                            if (type.equals("1")) {
                                AppContext.upTopics = true;
                            } else if (type.equals("2")) {
                                AppContext.upQuestion = true;
                            }
                            BitmapCacheUtils.clearBitmapCache();

                        }
                    } else {
                        handler.sendMessage(msg);
                    }

                } else {
                    handler.sendMessage(msg);
                }
            }
        });
    }


    /**
     * 举报
     */
    public void reportTopic(final Context context, final String topicId, final String type) {
        this.execute("report", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                // type goes to addReport unchanged. The toast uses the context passed in, not one
                // held by the controller.
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<CommonMode>> response = topicRepository.addReport(topicId, type);
                if (response.isSuccess()) {
                    // The server's message is shown only when response.isSuccess() is true; other outcomes
                    // show nothing.
                    com.oblatia.sdk.core.ToastUtils.showToast(context, response.getResult().getD().getMsg());
                }
            }
        });
    }

    /**
     * 收藏
     */
    public void collectTopic(final Context context, final String topicId) {
        this.execute("collectTopic", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<CommonMode>> response = topicRepository.addFavorite(topicId);
                if (response.isSuccess()) {
                    // Sign and message are handed to subscribers unchanged. When response.isSuccess() is
                    // false, network_broken is shown instead of posting.
                    DetailCollectEvent detailCollectEvent = new DetailCollectEvent(response.getResult().getSign(), response.getResult().getD().getMsg());
                    EventBus.getDefault().post(detailCollectEvent);
                } else {
                    com.oblatia.sdk.core.ToastUtils.showToast(context, R.string.network_broken);
                }
            }
        });
    }

    /**
     * @param topicId   问答或日记id
     * @param type      请求类型 1：问答 2：日记
     * @param lastUid   最后楼层官方回复列表的最后一个Uid(0,0,0)
     * @param lastFloor 最后楼层的楼层号(42)
     */
    public void loadTopicDetail(final String topicId, final String type, final int lastUid, final int lastFloor) {
        this.execute("getTopicDetail", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<TopicDetailModel>> response = topicRepository.getTopicList(topicId, type, lastUid, lastFloor);
                if (response.isSuccess()) {
                    if (response.getResult().getSign() == 1) {
                        TopicDetailModel topicDetailModel = response.getResult().getD();
                        EventBus.getDefault().post(topicDetailModel);
                    } else {
                        // Code 4 marks a non-1 server sign and is posted plainly, like the server
                        // model.
                        TopicDetailModel topicDetailModel = new TopicDetailModel(4);
                        EventBus.getDefault().post(topicDetailModel);
                    }
                } else {
                    TopicDetailModel topicDetailModel = new TopicDetailModel(3);
                    // postSticky keeps this code 3 model in EventBus, so a TopicDetailModel
                    // subscriber that registers later still receives it, unlike with the plain
                    // posts above.
                    EventBus.getDefault().postSticky(topicDetailModel);
                }
            }
        });
    }
}
