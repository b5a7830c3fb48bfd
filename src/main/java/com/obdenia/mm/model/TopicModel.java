/*
 * DiaryModel subclass that overrides the label id, label name and title accessors to use its own
 * fields, each defaulting to the empty string.
 */
package com.obdenia.mm.model;

public class TopicModel extends DiaryModel {

    public TopicModel() {
    }

    /**
     * Because both getter and setter are overridden, reads and writes through a DiaryModel
     * reference to a TopicModel reach these fields, not the parent's.
     */
    private String label_id = "";

    @Override
    public String getLabel_id() {
        return label_id;
    }

    @Override
    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    private String label_name = "";

    @Override
    public String getLabel_name() {
        return label_name;
    }

    @Override
    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    private String title = "";

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

}
