/*
 * Persists app settings, login state, drafts and cached lists in one private SharedPreferences
 * file named "AppConfig", reached through a lazily created singleton bound to the application
 * context. Objects and lists are stored as fastjson strings and parsed back on each read, while
 * the token and the push registration id are stored Base64-encoded. Every setter uses one shared
 * static Editor, creating it on first use, and calls commit, which writes synchronously before
 * returning. Only two values are kept in memory: the config list, replaced by setAppConfigs, and
 * the registration id, dropped by setXmRegid.
 */
package com.obdenia.mm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.obdenia.mm.model.BindingListMode;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.DiaryBookModel;
import com.obdenia.mm.model.UserDraftMode;
import com.obdenia.mm.model.UserMode;

import java.util.List;

/**
 * APP配置信息
 */

public class AppConfigStore {

    /**
     * Created by getInstance on first call; the constructor is also public, and each construction
     * reassigns the static preferences field.
     */
    private static AppConfigStore instance; // 单例
    //sp
    private static SharedPreferences preferences;
    /**
     * Static and shared by all setters: created from preferences on the first write and reused for
     * every later write, whichever instance makes it.
     */
    private static SharedPreferences.Editor editor;
    private Context context;
    /**
     * In-memory copy of the list saved under APPCONFIG; once non-null, getAppConfigs returns it
     * without touching preferences.
     */
    private static List<ConfigMode> appConfigs = null;//APP配置信息数据
    /**
     * Filled by getXmRegid and cleared by setXmRegid, so the next getXmRegid call rereads
     * the saved id.
     */
    public static String xmRegidCache = "";
/********************************配置key*************************************************************************************/

    /**
     * app配置key
     */
    private static String APPCONFIG = "appConfig";

    /**
     * 首次打开标志
     */
    private static String FIRST_TIME = "firstTime";


    /**
     * 首次定位标志
     */
    private static String FIRST_LOCATE = "firstLocate";

    /**
     * 日记本数据
     */
    private static String DIARYBOOK = "diaryBookList";

    /**
     * 百科更新时间
     */
    private static String BAIKE_UPDATE_TIME = "BaikeUpdateTime";

    /**
     * 地区更新时间
     */
    private static String AREA_UPDATE_TIME = "AreaUpdateTime";

    /**
     * 用户日记本资料更新标志
     */
    private static String UPLOADUSERDATA = "UploadUserData";

    /**
     * 保存绑定列表数据
     */
    private static String USERBINDING = "bindlv";

    /**
     * 保存用户Token
     */
    private static String USERTOKEN = "token1";


    /**
     * 保存省流量模式
     */

    private static String SAVEFLOWSWITCH = "saveFlowSwitch";


    /**
     * 保存用户日记本资料上次更新时间
     */
    private static String UPLOADUSERTIME = "UploadUserDataTime";

    /**
     * 保存通知提示开关标志，默认关
     */
    private static String NOTIFYSWITCH = "NotifySwitch";


    /**
     * 用户信息
     */
    private static String USERCONFIG = "userConfig";


    /**
     * 日记本草稿信息
     */
    private static String USERDIARYBOOK = "userDiaryBook";

    /**
     * 日记草稿信息
     */
    private static String USERDIARY = "userDiary";

    /**
     * 话题草稿信息
     */
    private static String USERTOPICS = "userTopics";


    /**
     * 问题草稿信息
     */
    private static String USERQUESTION = "userQuestion";

    /**
     * 保存获取到的小米注册Id
     */
    private static String XM_REGID = "XmRegid";

    /**
     * 小米消息未读数量
     */
    private static String XM_UNREAD = "XmUnread";

    /**
     * 获取云旺未读消息
     */
    private static String YW_UNREAD = "YWUnread";

    /**
     * 获取商城新功能提示完成标记 true 完成
     */
    private static String MALL_TIPS = "MallTips";

/************************************************************************************************/

    //单例
    public static synchronized AppConfigStore getInstance() {

        // The static synchronized method holds the class lock, so concurrent first calls still
        // build one instance. AppContext.getInstance must already return the application here,
        // which AppContext.onCreate arranges.
        if (instance == null) {
            instance = new AppConfigStore(AppContext.getInstance());
        }

        return instance;
    }

    public AppConfigStore(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file to this app; because the field is static, every instance
        // reads and writes the same file.
        preferences = this.context.getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
    }

    /**
     * 保存APP配置信息
     *
     * @param configs
     */
    public void setAppConfigs(List<ConfigMode> configs) {
        if (editor == null) {
            editor = preferences.edit();
        }

        // The whole list becomes one JSON string stored under a single key, so each save replaces
        // the previous list entirely.
        String b = JSON.toJSONString(configs);
        editor.putString(APPCONFIG, b);
        editor.commit();
        // The cache takes the very list object passed in, not a reparsed copy, so later changes to
        // that object are seen by getAppConfigs even though they were never written to storage.
        appConfigs = configs;
    }

    /**
     * 获取APP配置信息
     *
     * @return
     */
    public List<ConfigMode> getAppConfigs() {

        // A cache hit skips parsing. While nothing has been stored, the cache stays null and each
        // call reads preferences again.
        if (appConfigs != null) {
            return appConfigs;
        } else {

            String models = preferences.getString(APPCONFIG, "");
            if (!TextUtils.isEmpty(models)) {

                // The anonymous TypeReference subclass keeps the generic element type, so fastjson
                // builds ConfigMode items rather than plain maps; the parsed list is cached for
                // later calls.
                List<ConfigMode> configModes = JSON.parseObject(models, new TypeReference<List<ConfigMode>>() {
                });
                appConfigs = configModes;
                return configModes;
            } else {
                // A missing or empty entry yields null, not an empty list, so callers must check
                // for null.
                return null;
            }
        }
    }


    /**
     * 保存用户信息
     *
     * @param user
     */
    public void setUserConfig(UserMode user) {
        if (editor == null) {
            editor = preferences.edit();
        }

        String b = JSON.toJSONString(user);
        // Writes the full serialized user to the debug log before storing it.
        LogUtils.debug(b);
        editor.putString(USERCONFIG, b);
        editor.commit();

    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public UserMode getUserConfig() {

        String model = preferences.getString(USERCONFIG, "");
        LogUtils.debug(model);
        if (!TextUtils.isEmpty(model)) {
            // Nothing is cached for the user, so each call parses a new UserMode from storage and
            // changes to it are not saved until setUserConfig is called.
            UserMode m = JSON.parseObject(model, new TypeReference<UserMode>() {
            });

            return m;
        } else {
            return null;
        }

    }


    /**
     * 保存首次打开
     *
     * @param first
     */
    public void setFirstTime(Boolean first) {

        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putBoolean(FIRST_TIME, first);
        editor.commit();
    }

    /**
     * 获取首次打开
     *
     * @return
     */
    public Boolean getFirstTime() {

        // The default is true, so a fresh install reads as a first opening until
        // setFirstTime(false) is stored.
        return preferences.getBoolean(FIRST_TIME, true);
    }

    /**
     * 保存日记本数据
     *
     * @param diarys
     */
    public void setDiaryBookList(List<DiaryBookModel> diarys) {
        // Same JSON approach as the config list, but without an in-memory copy.
        if (editor == null) {
            editor = preferences.edit();
        }
        String b = JSON.toJSONString(diarys);
        LogUtils.debug(b);
        editor.putString(DIARYBOOK, b);
        editor.commit();
    }

    /**
     * 获取日记本数据
     *
     * @return
     */
    public List<DiaryBookModel> getDiaryBookList() {

        String models = preferences.getString(DIARYBOOK, "");
        LogUtils.debug(models);
        if (!TextUtils.isEmpty(models)) {
            // Returns a newly parsed list on every call; null when nothing has been saved.
            List<DiaryBookModel> ds = JSON.parseObject(models, new TypeReference<List<DiaryBookModel>>() {
            });
            return ds;
        } else {
            return null;
        }
    }

    /**
     * 设置用户日记本资料更新标志
     *
     * @param b
     */
    public void setUploadUserData(Boolean b) {

        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putBoolean(UPLOADUSERDATA, b);
        editor.commit();
    }

    /**
     * 获取用户日记本资料更新标志
     */
    public Boolean getUploadUserData() {

        // Reads false until setUploadUserData(true) has been stored.
        return preferences.getBoolean(UPLOADUSERDATA, false);
    }


    /**
     * 保存首次定位
     *
     * @param first
     */
    public void setFirstLocate(Boolean first) {

        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putBoolean(FIRST_LOCATE, first);
        editor.commit();
    }

    /**
     * 获取首次定位标志
     *
     * @return
     */
    public Boolean getFirstLocate() {

        // Defaults to true, like the first-opening flag, until a value is stored.
        return preferences.getBoolean(FIRST_LOCATE, true);
    }

    /**
     * 获取百科更新时间
     *
     * @return
     */
    public boolean isBaikeUpdateTime() {
        // Despite the name this returns a boolean flag, not a time; false when never set.
        return preferences.getBoolean(BAIKE_UPDATE_TIME, false);
    }

    /**
     * 设置百科更新时间,今天，true
     */
    public void setBaikeUpdateTime(boolean isToday) {

        if (editor == null) {
            editor = preferences.edit();
        }
        // Only the flag is stored, with no date beside it, so nothing in this class clears it when
        // the day changes.
        editor.putBoolean(BAIKE_UPDATE_TIME, isToday);
        editor.commit();
    }

    /**
     * 获取地区更新时间
     *
     * @return
     */
    public boolean isAreaUpdateTime() {
        // Same boolean-flag form as the encyclopedia check; false when never set.
        return preferences.getBoolean(AREA_UPDATE_TIME, false);
    }

    /**
     * 设置地区更新时间
     */
    public void setAreaUpdateTime(boolean isToday) {

        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putBoolean(AREA_UPDATE_TIME, isToday);
        editor.commit();
    }


    /**
     * 保存绑定数据
     *
     * @param lv
     */
    public void setBindingList(BindingListMode lv) {
        if (editor == null) {
            editor = preferences.edit();
        }
        // The binding data is one object serialized under USERBINDING and logged at debug level.
        String b = JSON.toJSONString(lv);
        LogUtils.debug(b);
        editor.putString(USERBINDING, b);
        editor.commit();
    }

    /**
     * 获取绑定数据
     *
     * @return
     */
    public BindingListMode getBindingList() {

        String models = preferences.getString(USERBINDING, "");
        LogUtils.debug(models);
        if (!TextUtils.isEmpty(models)) {
            // Each call builds a new BindingListMode from the stored JSON.
            BindingListMode ds = JSON.parseObject(models, new TypeReference<BindingListMode>() {
            });
            return ds;
        } else {
            return null;
        }
    }


    /**
     * 保存Token
     *
     * @param token
     */
    public void setToken(String token) {
        if (editor == null) {
            editor = preferences.edit();
        }
        // The token must be non-null. Its bytes use the platform default charset, and
        // Base64.DEFAULT appends a line break, so "abc" is stored as "YWJj" followed by a newline.
        String base = Base64.encodeToString(token.getBytes(), Base64.DEFAULT);
        editor.putString(USERTOKEN, base);
        editor.commit();
    }

    /**
     * 获取Token
     *
     * @return
     */
    public String getToken() {

        String models = preferences.getString(USERTOKEN, "");
        // Reverses setToken: the decoder skips the line break that DEFAULT added, and the bytes
        // are turned back into a String with the platform default charset.
        return new String(Base64.decode(models.getBytes(), Base64.DEFAULT));
    }

    /**
     * 保存省流量模式
     *
     * @param flag true ,false
     */
    public void setSaveFlowSwitch(boolean flag) {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putBoolean(SAVEFLOWSWITCH, flag);
        editor.commit();
    }

    /**
     * 获取省流量模式
     *
     * @return
     */
    public boolean isSaveFlowSwitch() {

        // Stored user preference only, false when never set; shouldSaveFlow also takes the network
        // into account.
        return preferences.getBoolean(SAVEFLOWSWITCH, false);
    }

    /**
     * 获取省流量模式
     *
     * @return
     */
    public boolean shouldSaveFlow(Context context) {
        // On Wi-Fi the saving mode is never applied, whatever the switch says. On any other
        // connection the stored switch decides, e.g. mobile data with the switch on returns true.
        if (NetworkUtils.isWifiConnected(context)) {
            return false;
        }
        return isSaveFlowSwitch();
    }

    /**
     * 保存我的日记更新时间
     *
     * @param time
     */
    public void setUploadUserDataTime(long time) {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putLong(UPLOADUSERTIME, time);
        editor.commit();
    }

    /**
     * 获取我的日记更新时间
     *
     * @return
     */
    public long getUploadUserDataTime() {

        // Returns 0 when never saved; the value is stored as given, so its unit is whatever the
        // caller passed.
        return preferences.getLong(UPLOADUSERTIME, 0);
    }


    /**
     * 保存消息通知开关
     *
     * @param flag true ,false
     */
    public void setNotifySwitch(boolean flag) {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putBoolean(NOTIFYSWITCH, flag);
        editor.commit();
    }

    /**
     * 获取消息通知
     *
     * @return
     */
    public boolean isNotifySwitch() {

        // Reads false until setNotifySwitch(true) is stored.
        return preferences.getBoolean(NOTIFYSWITCH, false);
    }


    /**
     * 保存XmRegid
     *
     * @param regid
     */
    public void setXmRegid(String regid) {
        if (editor == null) {
            editor = preferences.edit();
        }
        // Encoded the same way as the token, so regid must be non-null.
        String base = Base64.encodeToString(regid.getBytes(), Base64.DEFAULT);
        editor.putString(XM_REGID, base);
        editor.commit();
        // The cache is cleared only after commit, so a following read already finds the new value
        // in storage.
        xmRegidCache = "";
    }

    /**
     * 获取XmRegid
     *
     * @return
     */
    public String getXmRegid() {

        // An empty cached value counts as a miss, so storage is read and decoded again on each
        // call until a non-empty id has been saved.
        if (!TextUtils.isEmpty(xmRegidCache)) {
            return xmRegidCache;
        } else {
            String xmRegid = preferences.getString(XM_REGID, "");
            xmRegidCache = new String(Base64.decode(xmRegid.getBytes(), Base64.DEFAULT));
            return xmRegidCache;
        }
    }


    /**
     * 设置小米消息未读数量
     *
     * @param unread
     */
    public void setXmUnread(int unread) {
        if (editor == null) {
            editor = preferences.edit();
        }
        // Negative counts are clamped, e.g. -3 is stored as 0, while positive values are stored as
        // given.
        if (unread <= 0) {
            unread = 0;
        }
        editor.putInt(XM_UNREAD, unread);
        editor.commit();
    }

    /**
     * 获取小米消息未读数量
     *
     * @return
     */
    public int getXmUnread() {

        // Returns 0 when nothing has been stored.
        return preferences.getInt(XM_UNREAD, 0);
    }


    /**
     * 设置云旺消息未读数量
     *
     * @param unread
     */
    public void setYWUnread(int unread) {
        if (editor == null) {
            editor = preferences.edit();
        }
        // Same clamping as the other unread count: any value at or below zero is stored as 0.
        if (unread <= 0) {
            unread = 0;
        }
        editor.putInt(YW_UNREAD, unread);
        editor.commit();
    }

    /**
     * 设置商城新功能提示完成标记
     *
     * @param completed true 完成
     */
    public void setMallTips(Boolean completed) {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putBoolean(MALL_TIPS, completed);
        editor.commit();
    }

    /**
     * 获取商城新功能提示完成标记 true 完成
     *
     * @return
     */
    public Boolean getMallTips() {

        // Reads false until setMallTips(true) has been stored.
        return preferences.getBoolean(MALL_TIPS, false);
    }

    /**
     * 设置日记本草稿信息
     *
     * @param user
     */
    public void setUserDiaryBook(UserDraftMode user) {
        // The four draft kinds (diary book, diary, question, topic) share UserDraftMode and differ
        // only in their key, so each setter overwrites only its own previous draft.
        if (editor == null) {
            editor = preferences.edit();
        }

        String b = JSON.toJSONString(user);
        LogUtils.debug(b);
        editor.putString(USERDIARYBOOK, b);
        editor.commit();

    }

    /**
     * 获取日记本草稿信息
     *
     * @return
     */
    public UserDraftMode getUserDiaryBook() {

        String model = preferences.getString(USERDIARYBOOK, "");
        LogUtils.debug(model);
        if (!TextUtils.isEmpty(model)) {
            // A new draft object is parsed on every call; null when no draft has been stored under
            // this key.
            UserDraftMode m = JSON.parseObject(model, new TypeReference<UserDraftMode>() {
            });

            return m;
        } else {
            return null;
        }

    }


    /**
     * 设置日记草稿信息
     *
     * @param user
     */
    public void setUserDiary(UserDraftMode user) {
        if (editor == null) {
            editor = preferences.edit();
        }

        // Stored under USERDIARY, apart from the diary-book draft, so saving one never touches the
        // other.
        String b = JSON.toJSONString(user);
        LogUtils.debug(b);
        editor.putString(USERDIARY, b);
        editor.commit();

    }

    /**
     * 获取日记草稿信息
     *
     * @return
     */
    public UserDraftMode getUserDiary() {

        String model = preferences.getString(USERDIARY, "");
        LogUtils.debug(model);
        if (!TextUtils.isEmpty(model)) {
            // Parses the diary draft on each call; null when nothing is stored.
            UserDraftMode m = JSON.parseObject(model, new TypeReference<UserDraftMode>() {
            });

            return m;
        } else {
            return null;
        }

    }


    /**
     * 设置问题草稿信息
     *
     * @param user
     */
    public void setUserQuestion(UserDraftMode user) {
        if (editor == null) {
            editor = preferences.edit();
        }

        // Serialized and logged at debug level like the other drafts before being committed.
        String b = JSON.toJSONString(user);
        LogUtils.debug(b);
        editor.putString(USERQUESTION, b);
        editor.commit();

    }

    /**
     * 获取问题草稿信息
     *
     * @return
     */
    public UserDraftMode getUserQuestion() {

        String model = preferences.getString(USERQUESTION, "");
        LogUtils.debug(model);
        if (!TextUtils.isEmpty(model)) {
            // Parses the question draft on each call; null when nothing is stored.
            UserDraftMode m = JSON.parseObject(model, new TypeReference<UserDraftMode>() {
            });

            return m;
        } else {
            return null;
        }

    }

    /**
     * 设置话题草稿信息
     *
     * @param user
     */
    public void setUserTopics(UserDraftMode user) {
        if (editor == null) {
            editor = preferences.edit();
        }

        // The topic draft is written under USERTOPICS with the same serialize, log and commit
        // steps.
        String b = JSON.toJSONString(user);
        LogUtils.debug(b);
        editor.putString(USERTOPICS, b);
        editor.commit();

    }

    /**
     * 获取话题草稿信息
     *
     * @return
     */
    public UserDraftMode getUserTopics() {

        String model = preferences.getString(USERTOPICS, "");
        LogUtils.debug(model);
        if (!TextUtils.isEmpty(model)) {
            // Parses the topic draft on each call; null when nothing is stored.
            UserDraftMode m = JSON.parseObject(model, new TypeReference<UserDraftMode>() {
            });

            return m;
        } else {
            return null;
        }

    }
}
