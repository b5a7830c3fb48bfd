/*
 * Pairs a list of sticker categories (TipsTypeMode) with a list of recommended items
 * (TipsItemMode); both are plain fields that stay null until set.
 */
package com.obdenia.mm.model;

import java.util.List;

public class TipsContainerMode {
    private List<TipsTypeMode> stickertype;

    public List<TipsTypeMode> getStickertype() {
        return stickertype;
    }

    public void setStickertype(List<TipsTypeMode> stickertype) {
        this.stickertype = stickertype;
    }

    public List<TipsItemMode> getStickercommend() {
        return stickercommend;
    }

    public void setStickercommend(List<TipsItemMode> stickercommend) {
        this.stickercommend = stickercommend;
    }

    private List<TipsItemMode> stickercommend;
}
