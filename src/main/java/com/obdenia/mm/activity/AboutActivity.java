/*
 * Shows the about screen: four rows share one click handler, and the version label is filled from
 * the package manager when the screen is created. Three rows each log their own analytics event
 * and then open a web page in WebActivity. The fourth row logs the user out by clearing the stored
 * user config and all preferences.
 */
package com.obdenia.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.ui.views.LinganActivity;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.R;
import com.obdenia.mm.model.UserMode;
import com.obdenia.mm.tools.AppPreferences;

/**
 * 关于页面
 */
public class AboutActivity extends LinganActivity implements View.OnClickListener {

    public static void startActivity(Context from) {
        Intent intent = new Intent(from, AboutActivity.class);
        from.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findView must run after setContentView, because findViewById only searches the layout
        // that has already been inflated.
        setContentView(R.layout.activity_about);
        findView();
    }

    /**
     * 初始化View
     */
    private void findView() {
        findViewById(R.id.rel_disclaimer).setOnClickListener(this);
        findViewById(R.id.rel_user_agreement).setOnClickListener(this);
        findViewById(R.id.rel_special_note).setOnClickListener(this);
        findViewById(R.id.rel_setting_logout).setOnClickListener(this);
        TextView tv_version = (TextView) findViewById(R.id.tv_version_name);
        try {
            // The label is "V " followed by this package's versionName. If the package lookup
            // fails, the label keeps its layout text and only the stack trace is printed.
            tv_version.setText("V " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initTitleBar() {
        // super builds titleBarCommon first, so the title can only be set after that call.
        super.initTitleBar();
        titleBarCommon.setTitle("关于");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_disclaimer:
                MobclickAgent.onEvent(this, "about_mz");
                // The three web rows differ only in their analytics event name, the id value in
                // the query string and the page title passed to WebActivity.
                WebActivity.startActivity(this, "http://api.sampleclinic.example/config/xieyi?id=0", "免责申明", false, true);
                break;
            case R.id.rel_special_note:
                MobclickAgent.onEvent(this, "about_tbsm");
                WebActivity.startActivity(this, "http://api.sampleclinic.example/config/xieyi?id=2", "特别说明", false, true);
                break;
            case R.id.rel_user_agreement:
                MobclickAgent.onEvent(this, "about_yhxy");
                WebActivity.startActivity(this, "http://api.sampleclinic.example/config/xieyi?id=1", "用户协议", false, true);
                break;
            case R.id.rel_setting_logout:
                // Logout clears the user config in AppConfigStore and every AppPreferences entry,
                // but it does not close this screen or navigate anywhere.
                AppConfigStore.getInstance().setUserConfig((UserMode) null);
                AppPreferences.getInstance().clearAll();
                break;
            default:
                break;
        }
    }
}
