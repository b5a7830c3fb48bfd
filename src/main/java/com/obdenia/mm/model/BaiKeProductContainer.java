/*
 * Carries one BaiKeProductMode and the list of BaiKeProductSticker entries that go with it, as a
 * BaseEvent. The no-argument constructor passes code 0 to BaseEvent. Both fields stay null until
 * set.
 */
package com.obdenia.mm.model;

import com.obdenia.mm.ModelEvent.BaseEvent;

import java.util.List;

/**
 * 百科详情项目信息
 */
public class BaiKeProductContainer extends BaseEvent {

    private BaiKeProductMode baike;

    private List<BaiKeProductSticker> sticker;

    public BaiKeProductContainer() {
        super(0);
    }

    public BaiKeProductContainer(int code) {
        super(code);
    }

    public BaiKeProductMode getBaike() {
        return baike;
    }

    public void setBaike(BaiKeProductMode baike) {
        this.baike = baike;
    }

    public List<BaiKeProductSticker> getSticker() {
        return sticker;
    }

    public void setSticker(List<BaiKeProductSticker> sticker) {
        this.sticker = sticker;
    }

    /**
     * This is a non-static inner class, so every BaiKeProductSticker is tied to an enclosing
     * BaiKeProductContainer. Code outside the container has to create one as container.new
     * BaiKeProductSticker(). The id starts at 0 and the title starts as the empty string.
     */
    public class BaiKeProductSticker {
        private int id = 0;
        private String title = "";

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
