/*
 * Guide screen opened by startActivity. It hides the common title bar, and its start button clears
 * the first-time flag in AppConfigStore, opens MainActivity and finishes itself.
 */
package com.obdenia.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oblatia.framework.ui.views.LinganActivity;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.R;

/**
 * 首次打开的引导页：点开始后清除首次打开标记并进入主页
 */
public class GuideActivity extends LinganActivity implements View.OnClickListener {

    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, GuideActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        titleBarCommon.setVisibility(View.GONE);
        findViewById(R.id.btn_guide_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AppConfigStore.getInstance().setFirstTime(false);
        MainActivity.startActivity(this);
        // Finishing after starting MainActivity takes the guide off the back stack, so Back from
        // the main screen does not return to it.
        finish();
    }
}
