/*
 * Holds one BaiKeMode category together with the list of BaiKeProductMode entries shown under it,
 * carried as a BaseEvent. The no-argument constructor passes code 0 to BaseEvent, and the other
 * passes the caller's code. Both fields stay null until their setters run.
 */
package com.obdenia.mm.model;

import com.obdenia.mm.ModelEvent.BaseEvent;

import java.util.List;

public class BaiKeDetailMode extends BaseEvent {

    private BaiKeMode project_type;

    private List<BaiKeProductMode> baike_content;

    public BaiKeDetailMode(int code) {
        super(code);
    }

    public BaiKeDetailMode() {
        super(0);
    }

    public BaiKeMode getProject_type() {
        return project_type;
    }

    public void setProject_type(BaiKeMode project_type) {
        this.project_type = project_type;
    }

    public List<BaiKeProductMode> getBaike_content() {
        return baike_content;
    }

    public void setBaike_content(List<BaiKeProductMode> baike_content) {
        this.baike_content = baike_content;
    }
}
