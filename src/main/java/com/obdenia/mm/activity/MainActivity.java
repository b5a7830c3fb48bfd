package com.obdenia.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.sdk.core.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.ModelEvent.PersonalDiaryBookEvent;
import com.obdenia.mm.R;
import com.obdenia.mm.adapter.FragmentTabAdapter;
import com.obdenia.mm.bdmap.LocationManager;
import com.obdenia.mm.controller.DiaryService;
import com.obdenia.mm.controller.PushController;
import com.obdenia.mm.controller.UserController;
import com.obdenia.mm.frg.CommunityFrg;
import com.obdenia.mm.frg.HomeFrg;
import com.obdenia.mm.frg.MallFrg;
import com.obdenia.mm.frg.PersonalFrg;
import com.obdenia.mm.im.config.ImKitManager;
import com.obdenia.mm.model.FeedbackMode;
import com.obdenia.mm.notify.FeedbackSync;
import com.obdenia.mm.notify.UnreadChangeListener;
import com.obdenia.mm.tools.AppPreferences;
import com.obdenia.mm.utils.DeviceInfo;
import com.obdenia.mm.utils.TimeFormatUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Four-tab host screen. Pressing back twice within 2 seconds exits the process.
 */
public class MainActivity extends LinganActivity {
    public FragmentTabAdapter tabAdapter;
    RadioGroup rgs;
    ImageView ivFeedbackUnreadCount;
    AppPreferences userCache;
    FeedbackSync feedbackUnReadListener;
    int indexTab; // 标记当前激活的tab
    IYWConversationService mConversationService;
    private IYWConversationUnreadChangeListener mConversationUnreadChangeListener;



    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, MainActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered from onCreate to onDestroy, so events arrive even while the screen is
        // stopped.
        EventBus.getDefault().register(this);
        // indexTab must be read before the tab adapter is built, because the adapter takes it as
        // the starting tab.
        handlerIntentData(getIntent());
        // The add order defines the tab indices used by indexTab: 0 home, 1 community, 2 mall, 3
        // personal.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFrg());
        fragments.add(new CommunityFrg());
        fragments.add(new MallFrg());
        fragments.add(new PersonalFrg());
        ivFeedbackUnreadCount = (ImageView) findViewById(R.id.iv_red_dot);
        rgs = (RadioGroup) findViewById(R.id.tabs_rg);
        tabAdapter = new FragmentTabAdapter(this, fragments, R.id.tab_content, rgs, indexTab);
        //友盟提示更新
        initUmengConfig();
        uploadUserData();
        userCache = AppPreferences.getInstance();
        // The unread listener is attached only if a user is logged in when the screen is created.
        if(AppConfigStore.getInstance().getUserConfig()!=null) {//用户已经登录
            mConversationUnreadChangeListener = new UnreadChangeListener(this);
            addYWUnreadChangeListener();
        }

        getPushUnreadCount();

        feedbackUnReadListener = new FeedbackSync(this);

        // The sync starts here only when the flag is already "two". When the flag is "first",
        // onResume switches it to "two" and starts the sync there. Either way it starts once per
        // creation.
        if(!TextUtils.isEmpty(userCache.getToken()))
        {
            if(userCache.getFeedback().equals("two")) {
                handler.postDelayed(runnable, 0);
            }
        }
        if(!TextUtils.isEmpty(userCache.getToken())) {
            //获取后台保存的日记本数据
            DiaryService diaryController = new DiaryService();
            diaryController.loadPersonalDiaryBook();
        }

    }

    private void initUmengConfig() {

        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this); //进行友盟检查自动更新
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.debug( "MainActivity onNewIntent");
        handlerIntentData(intent);
        showTab();
    }

    private void handlerIntentData(Intent intent) {
        indexTab = intent.getIntExtra("indexTab", 0); //默认展示第一个fragment
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBarCommon.setVisibility(View.GONE);
    }

    /**
     * 显示tab
     */
    private void showTab() {
        ((RadioButton) rgs.getChildAt(indexTab)).setChecked(true);
    }

    private void getPushUnreadCount(){
        //需要后台返回推送几条未读消息
        PushController PCT = new PushController();
        String push = AppConfigStore.getInstance().getXmRegid();
        // The request is sent only when the stored id is empty.
        if(TextUtils.isEmpty(push)){
            PCT.loadPushUnreadCount(push);
        }
    }

    /**
     * 此方法用于用户数据的上传。
     */
    private void uploadUserData() {
        // Runs 30 seconds after creation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DeviceInfo instance = DeviceInfo.getInstance(MainActivity.this);
                boolean isUpload = false;
                boolean firtUpload = true;
                AppConfigStore.getInstance().getUploadUserDataTime();
                // After a successful upload, the next one runs only when at least one day has
                // passed since the stored time. After a failed upload it always retries, with
                // firtUpload set to false.
                if (AppConfigStore.getInstance().getUploadUserData()) { //正常上传
                    long a = TimeFormatUtil.daysBetween(new Date(System.currentTimeMillis()), new Date(AppConfigStore.getInstance().getUploadUserDataTime()));
                    if (a >= 1) {
                        isUpload = true;
                    }
                } else {//上次上传失败时，需再次上传
                    isUpload = true;
                    firtUpload = false;
                }
                UserController mUserController = new UserController();
                mUserController.uploadUserData(isUpload, firtUpload, instance.getScreenSize(MainActivity.this));

            }
        }, 30000);
    }

    private void clearLocationListener() {
        LocationManager mLManager = LocationManager.getInstance(null);
        mLManager.clearListener();
    }

    /**
     * 在UI线程中接收消息
     *
     * @param event FeedbackMode
     */
    public void onEventMainThread(FeedbackMode event) {
        //如果存在未读的反馈消息，则显示小红点
        Message mess = new Message();
        // The unread count must be a non-null integer, because handleMessage unboxes it.
        mess.obj = event.getFeedUnRead();
        handler.sendMessage(mess);

    }

    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int unreadCount = (int)msg.obj;
            if (unreadCount <= 0) { //没有未读消息则隐藏小红点
                ivFeedbackUnreadCount.setVisibility(View.INVISIBLE);
            } else {
                ivFeedbackUnreadCount.setVisibility(View.VISIBLE);
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Reschedules itself every 5 * 60 * 1000 = 300000 ms until onDestroy removes it.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {

            feedbackUnReadListener.syncFeedback();
            handler.postDelayed(this, 5 * 60 * 1000);
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        if(!TextUtils.isEmpty(userCache.getToken()))
        {
            if(userCache.getFeedback().equals("first")) {
                userCache.setFeedback("two");
                handler.postDelayed(runnable, 0);
            }
        }
    }



    private void addYWUnreadChangeListener() {
        mConversationService = ImKitManager.getImKit().getConversationService();
        if(mConversationService!=null && mConversationUnreadChangeListener!=null) {
            // Called once immediately so the badge shows the current count before the first change
            // callback.
            mConversationUnreadChangeListener.onUnreadChange();
            mConversationService.addTotalUnreadChangeListener(mConversationUnreadChangeListener);
        }
    }
    /**
     * 日记本返回数据并缓存数据
     */
    public void onEventMainThread(PersonalDiaryBookEvent event) {
        // States 3 and 4 are ignored, and an empty list never overwrites the cached diary books.
        if(event.getState()==4||event.getState()==3){

        }else {
            if(event.getDatas().size()>0) {
                AppConfigStore.getInstance().setDiaryBookList(event.getDatas());
            }
        }
    }

    long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // mExitTime starts at 0, so the first press always shows the toast. A second press
            // within 2000 ms exits.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                // Analytics is notified before System.exit ends the process.
                MobclickAgent.onKillProcess(this);
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearLocationListener();
        if(mConversationService!=null && mConversationUnreadChangeListener!=null)
            mConversationService.removeTotalUnreadChangeListener(mConversationUnreadChangeListener);
        EventBus.getDefault().unregister(this);
        // Without this, the feedback sync keeps rescheduling itself after the screen is gone.
        handler.removeCallbacks(runnable);
    }
}
