package com.oblatia.framework.biz.ui.photo.listener;

/**
 * 保存图片监听器
 */
public interface OnSaveBitmapListListener {
    /**保存结果
     * @param isSuccess 是否成功
     * @param index  下标
     * @param path  保存的路径
     */
    public void OnSaveResult(boolean isSuccess, int index, String path);
}
