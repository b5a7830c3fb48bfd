/*
 * Supplies display names and avatars for chat contacts. init registers profileCallback with the
 * contact service and creates a 300-entry cache. The callback answers only for ids containing a
 * fixed marker: it serves cached entries and otherwise starts a ServiceInfoLoader fetch. When the
 * loader's message reaches the handler, the result is cached and the contact service is called
 * again. The fetching flag and currentUser are shared by the callback and the handler.
 */
package com.obdenia.mm.im.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.oblatia.sdk.core.LogUtils;
import com.obdenia.mm.im.config.ImKitManager;
import com.obdenia.mm.im.model.ServiceInfo;
import com.obdenia.mm.im.model.UserInfo;
import com.obdenia.mm.im.request.ServiceInfoLoader;

/**
 * 联系人昵称，头像注入
 */
public class ContactProfileLoader {

    /**
     * Keyed by user id and created in init, so it is null until init has run.
     */
    public static com.oblatia.sdk.common.cache.LruMemoryCache<String, UserInfo> userInfoCache;

    private static UserInfo currentUser = null;

    /**
     * True from requestProfile until the handler receives the result; while it is true every
     * matching id gets null, so only one fetch runs at a time.
     */
    private static boolean fetching = false;

    static IYWContactProfileCallback  profileCallback = new IYWContactProfileCallback() {
        @Override
        public IYWContact onFetchContactInfo(String userId) {
            LogUtils.debug("onFetchContactInfo=" + userId);
            // Ids without the marker always get null.
            if (userId.contains("kefudemo001")) {
                if (!fetching) {
                    if(userInfoCache.get(userId)==null){
                        requestProfile(userId);
                        return null;
                    }else{
                        LogUtils.debug("lruMemoryCache has ");
                        currentUser = userInfoCache.get(userId);
                    }
                    // On a cache miss this returns null until the fetch for this id completes.
                    return currentUser;
                }else{
                    return null;
                }
            } else {
                return null;
            }

        }

        @Override
        public Intent onShowProfileActivity(String userId) {
            return null;
        }

        // A Handler built without a Looper binds to the looper of the thread that first loads this
        // class, so that thread must have one.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                fetching = false;
                // msg.obj is expected to be a ServiceInfo; any other type throws
                // ClassCastException here.
                ServiceInfo serviceInfo = (ServiceInfo)msg.obj;
                currentUser = new UserInfo(serviceInfo.getNickname(), serviceInfo.getIcon(), serviceInfo.getUserId());
                // Cached under the user id from the response, not the id that was requested.
                userInfoCache.put(currentUser.getUserId(),currentUser);
                ImKitManager.getImKit().getContactService().b();
            }

        };

        private void requestProfile(String userId) {
            fetching = true;
            ServiceInfoLoader serviceInfoLoader = new ServiceInfoLoader(handler);
            serviceInfoLoader.loadServiceInfo(userId);

        }

    };

    public static void init(){
        ImKitManager.getImKit().getContactService().a(profileCallback);
        userInfoCache = new com.oblatia.sdk.common.cache.LruMemoryCache<>(300);
    }

}
