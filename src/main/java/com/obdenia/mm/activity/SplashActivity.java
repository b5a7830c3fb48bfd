/*
 * Startup screen: stores the app signature, version, device id and channel in AppPreferences,
 * starts loading the app config, city list and project types, then after 2900 ms opens the guide
 * on first use or the main page otherwise and finishes itself. The delayed switch is dropped in
 * onDestroy, and key presses are not passed to the superclass.
 */
package com.obdenia.mm.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;

import com.oblatia.framework.ui.views.LinganActivity;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.IView.IViewDatas;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.BaiKePresenter;
import com.obdenia.mm.controller.CityPresenter;
import com.obdenia.mm.controller.ConfigPresenter;
import com.obdenia.mm.tools.AppPreferences;
import com.obdenia.mm.utils.AppSignUtil;
import com.obdenia.mm.utils.ChannelUtils;

public class SplashActivity extends LinganActivity implements IViewDatas {

    private final Handler mHandler = new Handler();

    @Override
    protected void onStart() {
        super.onStart();
        this.setIsShowMsgFloat(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        titleBarCommon.setVisibility(View.GONE);
        initData();
        //加载开机app_config
        new ConfigPresenter().loadConfig();
        //加载城市列表
        new CityPresenter(this).loadCityDb();
        new BaiKePresenter().loadBaiKeType();
        // The switch runs whether or not the three loads above have finished; it does not wait on
        // them.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppConfigStore.getInstance().getFirstTime()) {
                    GuideActivity.startActivity(SplashActivity.this);
                } else {
                    MainActivity.startActivity(SplashActivity.this);
                }
                SplashActivity.this.finish();
            }
        }, 2900);
        //更新友盟在线参数
        MobclickAgent.updateOnlineConfig(this);
    }

    private void initData() {
        AppPreferences prefs = AppPreferences.getInstance();
        // 获取手机IMEI号代码
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String imsiCode = telephonyManager.getDeviceId();
        // The analytics channel below reads the channel back from prefs, so it must be set first.
        prefs.setKey(AppSignUtil.getSign(this, AppSignUtil.SIGN.MD5));
        prefs.setVersionCode(com.oblatia.sdk.core.AppUtils.getVersionName(this));
        prefs.setDriveId(imsiCode);
        prefs.setChannel(ChannelUtils.getChannel(this));
        AnalyticsConfig.setChannel("mm_" + prefs.getChannel()); //友盟统计的渠道名称带上统一的"mm_"前缀
        prefs.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Removes the pending 2900 ms switch, so it cannot open another page after this one is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void setViewDatas(Object obj) {

    }

    @Override
    public void setNotNetView() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling the superclass.
        return false;
    }
}
