package com.obdenia.mm.model;

import android.graphics.Bitmap;

/**
 * What a share sends: title, text, link and picture (an address, a bitmap or a resource). The
 * share targets here read the title, text, link and picture address.
 */
public class ShareContent {
    private String title = "";
    private String subTitle = "";
    private String content = "";
    private String shareUrl = "";
    private String imageUrl = "";
    private Bitmap bitmap;
    private int img = 0;
    private int action = 0;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
