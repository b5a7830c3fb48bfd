package com.oblatia.framework.qiniu;

/**
 * 七牛图片上传
 */
public class QiniuController {

    /**
     * 上传图片回调，每张图片回调一次
     */
    public interface OnUploadImageListener {
        /**
         * @param key 上传成功的图片在七牛上的key
         */
        void onSuccess(String key);

        /**
         * @param key     图片key
         * @param percent 上传进度，0-100
         */
        void onProcess(String key, int percent);

        /**
         * @param key   图片key
         * @param error 错误信息
         */
        void onFail(String key, String error);
    }
}
