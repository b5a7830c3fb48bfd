/*
 * Event carrying a list of BaiKeLocMode entries. The list constructor fixes the status at 0, while
 * the status-only constructor takes any status.
 */
package com.obdenia.mm.ModelEvent;

import com.obdenia.mm.model.BaiKeLocMode;

import java.util.List;

public class BaiKeTypeEvent extends BaseEvent {
    /**
     * Package-private, and null when the event was built from a status alone.
     */
    List<BaiKeLocMode> datas;

    public BaiKeTypeEvent(int status) {
        super(status);
    }

    public BaiKeTypeEvent(List<BaiKeLocMode> models) {
        super(0);
        this.datas = models;
    }

    public List<BaiKeLocMode> getDatas() {
        return datas;
    }

    public void setDatas(List<BaiKeLocMode> datas) {
        this.datas = datas;
    }
}
