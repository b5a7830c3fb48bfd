/*
 * Wraps two lists of HomeMode, the weekly recommendations and the discount picks, with the
 * BaseEvent error code. The no-argument constructor sets that code to 0, and both lists are null
 * until set.
 */
package com.obdenia.mm.model;

import com.obdenia.mm.ModelEvent.BaseEvent;

import java.util.List;

public class HomeContainerMode extends BaseEvent {
    private List<HomeMode> recommend;//类似首页 每周推荐
    private List<HomeMode> hot;//特惠推荐

    public HomeContainerMode() {
        super(0);
    }

    public HomeContainerMode(int errno) {
        super(errno);
    }

    public List<HomeMode> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<HomeMode> recommend) {
        this.recommend = recommend;
    }

    public List<HomeMode> getHot() {
        return hot;
    }

    public void setHot(List<HomeMode> hot) {
        this.hot = hot;
    }
}
