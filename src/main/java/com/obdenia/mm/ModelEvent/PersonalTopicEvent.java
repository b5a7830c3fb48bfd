package com.obdenia.mm.ModelEvent;

import com.obdenia.mm.model.TopicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's posts page. The status-only constructor keeps an empty list, because the personal
 * page reads getTopics().size() on failure states too.
 */
public class PersonalTopicEvent extends BaseEvent {
    private List<TopicModel> topics = new ArrayList<TopicModel>();

    public PersonalTopicEvent(int status, List<TopicModel> topics) {
        super(status);
        this.topics = topics;
    }

    public PersonalTopicEvent(int status) {
        super(status);
    }

    public List<TopicModel> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicModel> topics) {
        this.topics = topics;
    }
}
