/*
 * Event holding one parent ReplyModel and a list of child ReplyModel entries. Both are filled only
 * through the setters, so callers must set them after construction.
 */
package com.obdenia.mm.ModelEvent;

import com.obdenia.mm.model.ReplyModel;

import java.util.List;

public class ReplyDetailModel extends BaseEvent {

    /**
     * Null until setFather is called.
     */
    private ReplyModel father;
    private List<ReplyModel> child;

    /**
     * The no-argument constructor fixes the status at 1.
     */
    public ReplyDetailModel() {
        super(1);
    }

    public ReplyDetailModel(int status) {
        super(status);
    }

    public ReplyModel getFather() {
        return father;
    }

    public void setFather(ReplyModel father) {
        this.father = father;
    }

    public List<ReplyModel> getChild() {
        return child;
    }

    public void setChild(List<ReplyModel> child) {
        this.child = child;
    }
}
