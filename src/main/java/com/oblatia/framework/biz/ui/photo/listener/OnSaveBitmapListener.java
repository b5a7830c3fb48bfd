package com.oblatia.framework.biz.ui.photo.listener;

/**
 * 保存图片监听器
 *
 */
public interface OnSaveBitmapListener {
    /**
     * 保存结果
     *
     * @param isSuccess 是否成功
     * @param path 保存的路径
     */
    void OnSaveResult(boolean isSuccess, String path);
}
