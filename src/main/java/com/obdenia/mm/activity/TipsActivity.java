/*
 * Hosts a TipsFrg in the container layout's ll_container_frg, with the title bar hidden and an
 * analytics event logged on creation.
 */
package com.obdenia.mm.activity;

import android.os.Bundle;
import android.view.View;

import com.oblatia.framework.ui.views.LinganActivity;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.R;
import com.obdenia.mm.frg.TipsFrg;
import com.obdenia.mm.utils.ActivityNavigator;

public class TipsActivity extends LinganActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_frg);
        titleBarCommon.setVisibility(View.GONE);
        MobclickAgent.onEvent(this, "sts");
        ActivityNavigator.getInstance().addFragment(new TipsFrg(), R.id.ll_container_frg, this);
    }
}
