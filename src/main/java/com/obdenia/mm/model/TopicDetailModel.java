/*
 * Event payload carrying one topic, held as a DiaryModel, together with its reply list; extending
 * BaseEvent lets it carry a code.
 */
package com.obdenia.mm.model;

import com.obdenia.mm.ModelEvent.BaseEvent;

import java.util.List;

public class TopicDetailModel extends BaseEvent {

    /**
     * The no-argument constructor passes code 1 to BaseEvent; the other constructor lets the
     * caller choose the code.
     */
    public TopicDetailModel() {
        super(1);
    }

    public TopicDetailModel(int code) {
        super(code);
    }

    private DiaryModel topic;


    public DiaryModel getTopic() {
        return topic;
    }

    public void setTopic(DiaryModel topic) {
        this.topic = topic;
    }

    private List<ReplyModel> reply;

    public List<ReplyModel> getReply() {
        return reply;
    }

    public void setReply(List<ReplyModel> reply) {
        this.reply = reply;
    }

}
