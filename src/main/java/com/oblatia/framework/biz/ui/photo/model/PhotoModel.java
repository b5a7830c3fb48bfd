/*
 * Serializable holder for one photo's address, thumbnail address, display name, pixel size and
 * capture time. Width, Height and time stay strings, so callers must parse them.
 */
package com.oblatia.framework.biz.ui.photo.model;

import java.io.Serializable;

/**
 * 图片信息。本机图片的Url为文件路径，UrlThumbnail为可直接加载的file://地址；网络图片的Url为网址
 */
public class PhotoModel implements Serializable {
    public String Url;
    public String UrlThumbnail;
    public String DisplayName;
    /** 宽，像素 */
    public String Width;
    /** 高，像素 */
    public String Height;
    /** 拍摄时间，毫秒 */
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
