/*
 * Mutable record of one picture bound for Qiniu upload. It pairs the local file path with the
 * storage key and upload token and carries the picture's descriptive fields.
 */
package com.oblatia.framework.qiniu;

import java.io.File;

/**
 * 待上传到七牛的图片
 */
public class UploadPicModel {
    /** 图片名 */
    public String displayName;
    public String name;
    /** 图片地址 */
    public String url;
    public String urlThumbnail;
    /** 拍摄时间 */
    public String time;
    /** 宽*高，如640*480 */
    public String size;
    /** 本地文件路径，为空时不上传 */
    public String filePath;
    /** 七牛上的key */
    public String key;
    /** 七牛上传token */
    public String token;

    /**
     * Builds a new File from filePath on every call. It does not check that the file exists, and a
     * null filePath makes the File constructor throw.
     */
    public File getFile() {
        return new File(filePath);
    }

    public String getKey() {
        return key;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
