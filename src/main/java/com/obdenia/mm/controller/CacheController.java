/*
 * Measures and clears the app's cache inside tasks handed to BizManager's execute. Each result
 * reaches listeners as the formatted size in a SettingAppEvent with code 0. calculateCache adds up
 * the internal and external cache folders. clearCache empties both folders, posts the formatted
 * size for zero and shows a toast.
 */
package com.obdenia.mm.controller;

import android.content.Context;

import com.obdenia.mm.ModelEvent.SettingAppEvent;
import com.obdenia.mm.tools.CacheUtils;

import de.greenrobot.event.EventBus;

public class CacheController extends com.oblatia.framework.biz.a.BizManager {

    /**
     * Both tasks share this one CacheUtils instance.
     */
    private CacheUtils cacheUtils = new CacheUtils();

    public void calculateCache(final Context context){
        execute("", new Runnable() {
            @Override
            public void run() {
                try {
                    // The total is the internal cache folder plus the external cache dir, the two
                    // clearCache empties. If either step throws, only the stack trace is printed
                    // and no event is posted.
                    long cacheSize = cacheUtils.getFolderSize(context.getCacheDir());
                    cacheSize += cacheUtils.getFolderSize(context.getExternalCacheDir());
                    String formatSize = cacheUtils.formatFileSize(cacheSize);
                    EventBus.getDefault().post(new SettingAppEvent(0, formatSize));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public void clearCache(final Context context){
        execute("", new Runnable() {
            @Override
            public void run() {
                cacheUtils.clearInternalCache(context);
                cacheUtils.clearExternalCache(context);
                // After clearing, the posted value is the formatted zero size rather than a fresh
                // measurement of the folders.
                String  formatSize = cacheUtils.formatFileSize(0);
                EventBus.getDefault().post(new SettingAppEvent(0, formatSize));
                com.oblatia.sdk.core.ToastUtils.showToast(context, "成功清理缓存");
            }
        });
    }

}
