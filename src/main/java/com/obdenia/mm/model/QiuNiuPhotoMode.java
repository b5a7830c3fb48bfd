/*
 * Wraps a list of UploadPicModel entries; the only constructor requires that list and stores the
 * reference it is given.
 */
package com.obdenia.mm.model;

import com.oblatia.framework.qiniu.UploadPicModel;

import java.util.List;

public class QiuNiuPhotoMode {
    List<UploadPicModel> picList;

    public List<UploadPicModel> getPicList() {
        return picList;
    }

    public void setPicList(List<UploadPicModel> picList) {
        this.picList = picList;
    }

    public QiuNiuPhotoMode(List<UploadPicModel> picList) {
        this.picList = picList;
    }
}
